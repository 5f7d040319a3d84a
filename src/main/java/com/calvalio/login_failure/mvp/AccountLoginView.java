/*
 * The screen contract through which the account login presenter reports a logged-in user or an
 * error.
 */
package com.calvalio.login_failure.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.MvpView;

public interface AccountLoginView extends MvpView {

	void onLoginSuccess(UserInfoModel user);

	void showError(UserInfoModel user);
}
