package com.calvalio.pwd_forgot.mvp;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.MvpView;
import com.calvalio.login_failure.model.SmsResModel;
import com.calvalio.pwd_forgot.model.CheckSmsModel;
import com.calvalio.pwd_modify.mvp.model.ModifyPwdResModel;

/**
 * Outcomes of the forgot-password requests. A screen overrides the ones it starts.
 */
public interface ForgotPwdView extends MvpView {
    default void onSendSmsSuccess(SmsResModel model) {
    }

    default void onSendSmsFailure(SmsResModel model) {
    }

    default void onCheckSmsSuccess(CheckSmsModel model) {
    }

    default void onCheckSmsFailure(CheckSmsModel model) {
    }

    default void onModifyPwdSuccess(ModifyPwdResModel model) {
    }

    default void onModifyPwdFailure(ModifyPwdResModel model) {
    }

    default void onLoginSuccess(UserInfoModel model) {
    }

    default void onLoginFailure(UserInfoModel model) {
    }
}
