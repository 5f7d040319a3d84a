package com.calvalio.pwd_forgot.mvp;

import com.calvalio.base.interfaces.CommonInterface;

/**
 * 校验验证码
 */
public class ForgotSmsCheckModel extends ForgotPwdBaseModel {
    @Override
    String path() {
        return CommonInterface.CHECK_SMS;
    }
}
