/*
 * Callbacks ApplePresenter drives: a success and a failure hook for each of the login and config
 * requests, each given the response model.
 */
package com.calvalio.apple.mvp;

import com.calvalio.apple.model.AppleConfigResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.MvpView;

public interface AppleConfigView extends MvpView {
    void onLoginSuccess(UserInfoModel model);

    void onLoginFailure(UserInfoModel model);

    void onConfigSuccess(AppleConfigResModel model);

    void onConfigFailure(AppleConfigResModel model);
}
