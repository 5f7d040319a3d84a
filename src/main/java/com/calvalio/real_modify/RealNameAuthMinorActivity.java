/*
 * Shows a notice with the auth name of the user passed in the "model" extra, and offers two
 * actions. Update reopens RealNameAuthActivity with that same user. Goto asks the presenter to
 * confirm using the user's access_key. onAuthSuccess and onAuthFailed handle the outcome, and both
 * can copy the response's friendly_reminder onto the user returned by UserInfoService rather than
 * onto the userInfo field. The back and close icons are hidden, the back key is ignored, and the
 * submit callbacks are left empty.
 */
package com.calvalio.real_modify;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.LoginController;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.real_modify.model.RealNameResModel;
import com.calvalio.real_modify.mvp.RealNamePresenter;
import com.calvalio.real_modify.mvp.RealNameView;

import java.util.HashMap;

public class RealNameAuthMinorActivity extends BaseActivity<RealNamePresenter> implements RealNameView {

    public TextView authNameView;

    public TextView updateButton;

    public TextView gotoButton;

    public ImageView backButton;

    public ImageView closeButton;

    public UserInfoModel userInfo;

    public UserInfoService userInfoService;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_real_name_auth_anti");
    }

    @Override
    public void initView() {
        // Records an "identity_gov" event with params {type=1}, where the invalid-record notice
        // sends type 2.
        trackData("identity_gov", false, "1", "");
        TextView tipView = findViewById(ResourceUtil.getId(mContext, "tv_gsc_minor_tip"));
        authNameView = findViewById(ResourceUtil.getId(mContext, "tv_gsc_minor_auth_name"));
        updateButton = findViewById(ResourceUtil.getId(mContext, "tv_gsc_minor_update"));
        gotoButton = findViewById(ResourceUtil.getId(mContext, "tv_gsc_minor_goto"));
        backButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeButton = findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
    }

    @Override
    public void initEvent() {
        updateButton.setOnClickListener(clickListener);
        gotoButton.setOnClickListener(clickListener);
        initData();
    }

    public final void initData() {
        // userInfo comes from the "model" extra and must be non-null here, since auth_name is read
        // from it without a check.
        authNameView.setText(userInfo.auth_name);
    }

    @Override
    public void initTitle() {
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCustomClicks(View view) {
        if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_minor_update")) {
            Router.getInstance().build("/gsc_real_auth_modify_library/RealNameAuthActivity").withParcelable("model", userInfo).navigation(this);
        } else if (view.getId() == ResourceUtil.getId(mContext, "tv_gsc_minor_goto")) {
            // Only the access key is sent, and the auth callbacks below handle the outcome.
            mPresenter.confirmAuth(userInfo.access_key);
        }
    }

    @Override
    public void setPresenter() {
        // Same setup as the submit screen: the page and service names are set before bindView
        // attaches this view.
        super.setPresenter();
        mPresenter = new RealNamePresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.bindView(this);
    }

    @Override
    public void onRealNameSuccess(RealNameResModel model) {

    }

    @Override
    public void onRealNameFailed(RealNameResModel model) {

    }

    @Override
    public void onAuthSuccess(RealNameResModel model) {
        // Writes into the cached user object held by the service, which must already exist, then
        // closes the notice.
        userInfoService.getUserInfo().friendly_reminder = model.friendly_reminder;
        finish();
    }

    @Override
    public void onAuthFailed(RealNameResModel model) {
        // The code is matched as the string "-101". On a match, finishAll runs before the phone
        // login starts, and the reminder is left untouched.
        if (TextUtils.equals(model.code, String.valueOf(-101))) {
            finishAll();
            LoginController.getInstance().startLogin("phone");
            return;
        }
        // The reminder is copied unless custom_message is empty and code is "0". Code "0" with an
        // empty custom_message skips the copy, while code "0" with custom_message "x", or code "7"
        // with any message, copies it. The screen stays open in every case.
        if (!(TextUtils.isEmpty(model.custom_message) && TextUtils.equals(model.code, "0"))) {
            userInfoService.getUserInfo().friendly_reminder = model.friendly_reminder;
        }
    }

    /**
     * Empty override, so the back key does not leave this notice.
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
