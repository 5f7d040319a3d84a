package com.calvalio.account_protect.mvp.modle;

import com.calvalio.base.model.BaseResModel;

/**
 * Account info answer: the bound phone, e-mail and whether a password is set.
 */
public class AccountProtectResModle extends BaseResModel {
    public String acct_tel;
    public String acct_email;
    public String acct_pwd;
}
