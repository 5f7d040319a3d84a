/*
 * Login screen contract that adds error display and success reporting to MvpView.
 */
package com.calvalio.account_login.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.MvpView;

public interface AccountLoginView extends MvpView{

    void showError(UserInfoModel userInfoModel);

    void showLoginSuccess(UserInfoModel model);
}
