/*
 * Declares the callbacks through which CashierH5Presenter hands parsed order, query and PayPal
 * replies to the screen, passing extra and payment ids through unchanged from its caller.
 */
package com.calvalio.cashier_h5.mvp;

import com.calvalio.base.mvp.MvpView;
import com.calvalio.cashier_h5.model.AddOrderResModel;
import com.calvalio.cashier_h5.model.PaypalResModel;
import com.calvalio.cashier_h5.model.QueryOrderResModel;

public interface CashierH5View extends MvpView{

    void showOrderSuccess(AddOrderResModel mAddOrderResModel);

    /**
     * isRequestError is true when the request failed or its reply could not be parsed, and false
     * when the server returned a non-zero code.
     */
    void showOrderError(AddOrderResModel mAddOrderResModel, boolean isRequestError);

    void showQueryResult(QueryOrderResModel queryOrderResModel, String extra);

    void showCancelResult(QueryOrderResModel queryOrderResModel, String extra);

    void showQuerySuccess(QueryOrderResModel queryOrderResModel, String extra);

    void showQueryError(QueryOrderResModel queryOrderResModel, String extra);

    void showPaypalResultWithId(PaypalResModel paypalResModel, String paymentId, String rechargeOrderNo);

    void showPaypalResult(PaypalResModel paypalResModel, String paymentId);
}
