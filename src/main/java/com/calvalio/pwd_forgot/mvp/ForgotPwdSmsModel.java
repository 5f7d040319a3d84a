package com.calvalio.pwd_forgot.mvp;

import com.calvalio.base.interfaces.CommonInterface;

/**
 * 发送验证码
 */
public class ForgotPwdSmsModel extends ForgotPwdBaseModel {
    @Override
    String path() {
        return CommonInterface.OTP_SEND;
    }
}
