/*
 * Callbacks OAuthLoginPresenter uses to report a finished login, success or error, with its user
 * model.
 */
package com.calvalio.oauth_login.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.MvpView;

public interface OAuthLoginView extends MvpView {

    void showLoginSuccess(UserInfoModel userInfo);

    void showLoginError(UserInfoModel userInfo);
}
