package com.calvalio.pwd_forgot.mvp;

import com.calvalio.base.interfaces.CommonInterface;

/**
 * 短信验证码登录
 */
public class ForgotPwdLoginModel extends ForgotPwdBaseModel {
    @Override
    String path() {
        return CommonInterface.LOGIN_OPT;
    }
}
