package com.calvalio.activate;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.db.CacheStore;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.SessionStep;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Closed-beta code page of the activate step: an account answered 500001 must be activated with a
 * code before the login chain goes on.
 */
public class ActivateActivity extends BaseActivity {
    public UserInfoModel userInfo;
    public EditText codeInput;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_activate");
    }

    @Override
    public void initView() {
        userInfo = getIntent().getParcelableExtra("model");
        codeInput = findViewById(ResourceUtil.getId(mContext, "et_gsc_activate"));
    }

    @Override
    public void initEvent() {
        findViewById(ResourceUtil.getId(mContext, "tv_gsc_active")).setOnClickListener(clickListener);
        findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back")).setOnClickListener(clickListener);
        findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close")).setOnClickListener(clickListener);
    }

    @Override
    public void initTitle() {
        findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo")).setVisibility(View.GONE);
        findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small")).setVisibility(View.VISIBLE);
        ((android.widget.TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"))).setText(ResourceUtil.getStringId(mContext, "gsc_string_closed_code"));
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() != ResourceUtil.getId(mContext, "tv_gsc_active")) {
            callback2GameClose();
            return;
        }
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_closed_code")));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("activate_code", code);
        SessionStep.post(this, userInfo, CommonInterface.ACTIVATE, params, () -> {
            CacheStore.getInstance().putCacheKey("activate");
            userInfo.code = "0";
            ((UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation()).setUserInfo(userInfo);
            finish();
            ((RouteProcessService) Router.getInstance().build("/auth/activate").navigation()).notifyFinish();
        });
    }
}
