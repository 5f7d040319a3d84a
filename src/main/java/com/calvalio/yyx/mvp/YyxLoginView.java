/*
 * Callbacks the login presenter uses to report exchange success or failure.
 */
package com.calvalio.yyx.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.MvpView;

public interface YyxLoginView extends MvpView{

    void onLoginSuccess(UserInfoModel userModel);

    void onLoginFailure(UserInfoModel errModel);
}
