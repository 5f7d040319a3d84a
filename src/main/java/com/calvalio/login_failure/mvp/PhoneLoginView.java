/*
 * Lets the presenter report each step's result, with separate success and failure methods for the
 * SMS request and the login.
 */
package com.calvalio.login_failure.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.MvpView;
import com.calvalio.login_failure.model.SmsResModel;

public interface PhoneLoginView extends MvpView {

    void onLoginSuccess(UserInfoModel userInfo);
    void onSmsSuccess(SmsResModel smsModel);

    /**
     * Failure models carry display text in custom_message and the code as text.
     */
    void onLoginFailure(UserInfoModel userInfo);
    void onSmsFailure(SmsResModel smsModel);
}
