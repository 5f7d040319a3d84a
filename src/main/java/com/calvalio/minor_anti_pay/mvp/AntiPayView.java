/*
 * Receives the can-pay result: showCanPay for code "0", showCanPayError for every failure.
 */
package com.calvalio.minor_anti_pay.mvp;

import com.calvalio.base.mvp.MvpView;
import com.calvalio.minor_anti_pay.model.AntiPayResModel;

public interface AntiPayView extends MvpView {
    void showCanPay(AntiPayResModel model);

    void showCanPayError(AntiPayResModel model);
}
