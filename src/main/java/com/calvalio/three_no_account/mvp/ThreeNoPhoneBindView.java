package com.calvalio.three_no_account.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.MvpView;
import com.calvalio.three_no_account.model.SmsResModel;

/**
 * Receives the presenter's results; error calls get models whose custom_message holds display text
 * and code the error code.
 */
public interface ThreeNoPhoneBindView extends MvpView {

    void onSmsCodeSent(SmsResModel smsResModel);

    void onSmsCodeError(SmsResModel smsResModel);

    void onBindSuccess(UserInfoModel userInfoModel);

    void onBindError(UserInfoModel userInfoModel);

}
