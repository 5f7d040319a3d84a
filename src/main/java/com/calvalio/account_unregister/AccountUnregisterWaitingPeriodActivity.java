package com.calvalio.account_unregister;

import android.view.View;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.SessionStep;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Shown when a login hits an account in its closure period (500101): continuing withdraws the
 * closure and finishes the login, logging out goes back to the login screen.
 */
public class AccountUnregisterWaitingPeriodActivity extends BaseActivity {
    public UserInfoModel userInfo;
    public boolean qrcode;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_account_unregister_waiting");
    }

    @Override
    public void initView() {
        userInfo = getIntent().getParcelableExtra("model");
        qrcode = getIntent().getBooleanExtra("qrcode", false);
        String closeTime = userInfo != null && userInfo.account_close_info != null ? userInfo.account_close_info.close_time : "";
        ((TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_account_unregister_waiting_content"))).setText(
                getString(ResourceUtil.getStringId(mContext, "gsc_string_account_unregister_waiting_content")) + " " + closeTime);
    }

    @Override
    public void initEvent() {
        findViewById(ResourceUtil.getId(mContext, "tv_gsc_account_unregister_waiting_logout")).setOnClickListener(clickListener);
        findViewById(ResourceUtil.getId(mContext, "tv_gsc_account_unregister_waiting_continue")).setOnClickListener(clickListener);
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_account_unregister_waiting_logout")) {
            finishAll();
            Router.getInstance().build(qrcode ? "/gsc_login_qrcode_library/LoginQRCodeActivity" : "/gsc_phone_login_library/PhoneLoginActivity").navigation(this);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("version", "3");
        SessionStep.post(this, userInfo, "/api/external/user/close/cancel/v3", params, () -> {
            userInfo.code = "0";
            userInfo.account_close_info = null;
            finishAll();
            ((UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation()).setUserInfo(userInfo);
            ((RouteProcessService) Router.getInstance().build("/auth/login").navigation()).notifyFinish();
        });
    }
}
