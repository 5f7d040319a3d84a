package com.calvalio.yyx;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.yyx.mvp.YyxLoginPresenter;
import com.calvalio.yyx.mvp.YyxLoginView;

/**
 * Login screen inside a cloud-game host: the host hands over its access key, which is exchanged
 * for the SDK account without any input.
 */
public class YyxLoginActivity extends BaseActivity<YyxLoginPresenter> implements YyxLoginView {

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_yyx");
    }

    @Override
    public void initView() {
    }

    @Override
    public void initEvent() {
        mPresenter.loginByCloudGame();
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void setPresenter() {
        super.setPresenter();
        mPresenter = new YyxLoginPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.attachView(this);
    }

    @Override
    public void onLoginSuccess(UserInfoModel userModel) {
        logData("login", "yyx_login", "1", userModel, userModel.code, userModel.message);
        finishAll();
        ((UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation()).setUserInfo(userModel);
        ((RouteProcessService) Router.getInstance().build("/auth/login").navigation()).notifyFinish();
    }

    @Override
    public void onLoginFailure(UserInfoModel errModel) {
        logData("login", "yyx_login", "0", errModel, errModel.code, errModel.custom_message);
        ToastUtils.showToast(errModel.custom_message);
        callback2GameClose(errModel.code, errModel.custom_message);
    }
}
