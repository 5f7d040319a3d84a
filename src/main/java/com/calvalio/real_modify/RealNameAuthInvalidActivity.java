/*
 * Shows a notice with the auth name from the user cached by the injected UserInfoService, and
 * offers one action, which opens RealNameAuthActivity. initData reads the user once to fill in the
 * name. A tap on update reads the user again and passes it as the "model" extra. The back and
 * close icons are hidden and the back key is ignored.
 */
package com.calvalio.real_modify;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceUtil;

import java.util.HashMap;

public class RealNameAuthInvalidActivity extends BaseActivity {

    public TextView authNameView;

    public TextView updateButton;

    public ImageView backButton;

    public ImageView closeButton;

    public UserInfoService userInfoService;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_real_name_auth_invalid");
    }

    @Override
    public void initView() {
        // Records an "identity_gov" event whose params are {type=2}.
        trackData("identity_gov", false, "2", "");
        TextView tipView = findViewById(ResourceUtil.getId(mContext, "tv_gsc_invalid_tip"));
        authNameView = findViewById(ResourceUtil.getId(mContext, "tv_gsc_invalid_auth_name"));
        updateButton = findViewById(ResourceUtil.getId(mContext, "tv_gsc_invalid_update"));
        backButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
    }

    @Override
    public void initEvent() {
        updateButton.setOnClickListener(clickListener);
        // Runs after initView, so authNameView has already been found. With no cached user, the
        // screen closes instead of showing a blank name.
        initData();
    }

    public final void initData() {
        UserInfoModel userInfo = userInfoService.getUserInfo();
        if (userInfo == null) {
            finish();
            return;
        }
        authNameView.setText(userInfo.auth_name);
    }

    @Override
    public void initTitle() {
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCustomClicks(View view) {
        if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_invalid_update")) {
            // The user is fetched again at tap time rather than reused from initData, so the extra
            // holds whatever the service returns at that moment.
            Router.getInstance().build("/gsc_real_auth_modify_library/RealNameAuthActivity").withParcelable("model", userInfoService.getUserInfo()).navigation(this);
        }
    }

    /**
     * Empty override, so the back key does not close this screen.
     */
    @Override
    public void onBackPressed() {

    }

    public final void trackData(String type, boolean isTimes, String key, String value) {
        HashMap<String, String> params = new HashMap<>();
        if (TextUtils.equals(type, "identity_gov_result")) {
            params.put("result", value);
        }
        if (TextUtils.equals(type, "identity_gov")) {
            params.put("type", key);
        }
        trackData("gsc_realname_auth_modify_library", "identity", type, isTimes, "3", params);
    }
}
