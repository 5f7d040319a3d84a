/*
 * Callbacks the presenter uses to report OTP sending, SMS-code login and tourist login results;
 * failures carry the text to show in custom_message.
 */
package com.calvalio.phone_login.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.MvpView;
import com.calvalio.login_failure.model.SmsResModel;

public interface PhoneLoginView extends MvpView {
    void onSmsSendSuccess(SmsResModel smsResModel);
    void onSmsSendFailed(SmsResModel smsResModel);
    void onLoginSuccess(UserInfoModel userInfoModel);
    void onLoginFailure(UserInfoModel userInfoModel);
    void onTouristLoginSuccess(UserInfoModel userInfoModel);
    void onTouristLoginFailure(UserInfoModel userInfoModel);
}
