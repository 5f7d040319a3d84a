/*
 * Callbacks through which ModifyPwdPresenter reports success or error of the password change and
 * of the SMS code request, each with its response model.
 */
package com.calvalio.pwd_modify.mvp;

import com.calvalio.base.mvp.MvpView;
import com.calvalio.pwd_modify.mvp.model.ModifyPwdResModel;
import com.calvalio.login_failure.model.SmsResModel;

public interface ModifyPwdView extends MvpView {
    void showModifyError(ModifyPwdResModel modifyPwdResModel);

    void showModifySuccess(ModifyPwdResModel modifyPwdResModel);

    void showSmsError(SmsResModel smsResModel);

    void showSmsSuccess(SmsResModel smsResModel);
}
