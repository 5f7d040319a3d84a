/*
 * Callbacks the presenter invokes with the parsed account response, or with an error model.
 */
package com.calvalio.account_protect.mvp;

import com.calvalio.account_protect.mvp.modle.AccountProtectResModle;
import com.calvalio.base.mvp.MvpView;

public interface AccountProtectView extends MvpView {

    void showAccountInfo(AccountProtectResModle accountProtectResModle);

    void showAccountInfoError(AccountProtectResModle accountProtectResModle);

}
