/*
 * Callbacks through which the cashier presenter reports add-order, order query and payment
 * outcomes; query callbacks echo the caller's pay type.
 */
package com.calvalio.yyx_cashier.mvp;

import com.calvalio.base.mvp.MvpView;
import com.calvalio.yyx_cashier.model.YyxAddOrderResModel;
import com.calvalio.yyx_cashier.model.YyxQueryOrderResModel;

public interface YyxCashierH5View extends MvpView {

    void onAddOrderSuccess(YyxAddOrderResModel resModel);

    void onQuerySuccess(YyxQueryOrderResModel model, String payType);

    /**
     * isNetWorkError is true for transport or parse failures, false for server error codes.
     */
    void onAddOrderResult(YyxAddOrderResModel resModel, boolean isNetWorkError);

    void onQueryResult(YyxQueryOrderResModel model, String payType);

    void onPayFinish(int code, String message, String payType);
}
