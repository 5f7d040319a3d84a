/*
 * Invisible Apple-login step that uses an empty layout with a transparent status bar. As soon as
 * initEvent runs, it sends the injected idToken to ApplePresenter. On success it tracks, logs,
 * closes every activity, stores the user info and tells the login route process it has finished.
 * On failure it closes only itself and then branches on the response code: some codes end the
 * flow, one opens the bind screen, another opens the unregister-waiting-period screen, and any
 * other code shows a toast. The config callbacks, the view, the title and the click handler are
 * left empty.
 */
package com.calvalio.apple;

import android.text.TextUtils;
import android.view.View;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.apple.model.AppleConfigResModel;
import com.calvalio.apple.mvp.ApplePresenter;
import com.calvalio.apple.mvp.AppleConfigView;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceUtil;

import java.util.HashMap;

public class AppleLoginActivity extends BaseActivity<ApplePresenter> implements AppleConfigView {
    public String idToken;
    public UserInfoService userInfoService;
    public RouteProcessService routeProcessService;

    @Override
    public boolean isStatusT() {
        return true;
    }

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_apple_login_empty");
    }

    @Override
    public void onConfigSuccess(AppleConfigResModel config) {
    }

    @Override
    public void onConfigFailure(AppleConfigResModel config) {
    }

    @Override
    public void initView() {
    }

    /**
     * Packs type and result into the ext map and forwards them with the fixed module
     * "gsc_apple_library", the page "apple_login" and the value "3".
     */
    public final void trackData(String event, boolean isOnceEvent, String type, String result) {
        HashMap<String, String> ext = new HashMap<>();
        ext.put("type", type);
        ext.put("result", result);
        trackData("gsc_apple_library", "apple_login", event, isOnceEvent, "3", ext);
    }

    @Override
    public void onLoginSuccess(UserInfoModel userInfo) {
        // Both outcomes track type "4"; result "1" marks success and "2" marks failure.
        trackData("login", false, "4", "1");
        logData("login", "apple_login", "1", userInfo, userInfo.code, userInfo.message);
        //关闭所有activity
        finishAll();
        //user_info
        userInfoService.setUserInfo(userInfo);
        routeProcessService.notifyFinish();
    }

    @Override
    public void onLoginFailure(UserInfoModel userInfo) {
        trackData("login", false, "4", "2");
        logData("login", "apple_login", "0", userInfo, userInfo.code, userInfo.custom_message);
        // Only this activity is finished, unlike finishAll on success. The routes below still
        // start from it.
        finish();
        // Codes are compared as strings. TextUtils.equals tolerates a null code, which matches no
        // branch and falls through to the toast.
        if (TextUtils.equals(String.valueOf(500001), userInfo.code)) {
            userInfoService.setUserInfo(userInfo);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500031), userInfo.code)) {
            userInfoService.setUserInfo(userInfo);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500051), userInfo.code)
                && !TextUtils.isEmpty(userInfo.message)) {
            userInfoService.setUserInfo(userInfo);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500065), userInfo.code)) {
            //未绑定
            userInfoService.setUserInfo(userInfo);
            // userInfo is stored before the bind screen opens and is also handed to it as "model".
            // The route process is not notified here.
            Router.getInstance().build("/gsc_apple_library/AppleBindActivity")
                    .withParcelable("model", userInfo)
                    .navigation(this);
        } else if (TextUtils.equals(String.valueOf(500101), userInfo.code)) {
            //注销等待期
            Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity")//注销等待期页面
                    .withParcelable("model", userInfo)
                    .navigation();
        } else {
            // The fallback shows custom_message but neither stores the user info nor notifies
            // routeProcessService.
            ToastUtils.showToast(userInfo.custom_message);
        }
    }

    public final void initData() {
        //发送token请求登录
        mPresenter.requestAppleLogin(idToken);
    }

    @Override
    public void initEvent() {
        //请求apple登录
        initData();
    }

    @Override
    public void onCustomClicks(View view) {

    }

    @Override
    public void setPresenter() {
        super.setPresenter();
        mPresenter = new ApplePresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.bindView(this);
    }

    @Override
    public void initTitle() {

    }
}
