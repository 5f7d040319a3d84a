/*
 * Callbacks that PhoneRegPresenter invokes on an attached view with the parsed or built result of
 * the SMS send and registration requests.
 */
package com.calvalio.phone_reg.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.MvpView;
import com.calvalio.login_failure.model.SmsResModel;

public interface PhoneRegView extends MvpView {
    void onSmsSuccess(SmsResModel smsRes);

    void onSmsFailure(SmsResModel smsRes);

    void onRegisterSuccess(UserInfoModel userInfo);

    void onRegisterFailure(UserInfoModel userInfo);
}
