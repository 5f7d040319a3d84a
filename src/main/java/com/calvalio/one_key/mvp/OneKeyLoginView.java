/*
 * Receives the user model, parsed or built locally, when a one-key login attempt ends in success
 * or failure.
 */
package com.calvalio.one_key.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.MvpView;

public interface OneKeyLoginView extends MvpView {
    void onLoginFailure(UserInfoModel user);

    void onLoginSuccess(UserInfoModel user);
}
