package com.calvalio.pwd_forgot.mvp;

import com.calvalio.base.interfaces.CommonInterface;

/**
 * 重置密码
 */
public class ForgotPwdModifyModel extends ForgotPwdBaseModel {
    @Override
    String path() {
        return CommonInterface.RESET_PWD;
    }
}
