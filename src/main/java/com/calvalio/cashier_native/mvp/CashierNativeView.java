/*
 * Callbacks the presenter uses to report order creation, payment submission and order queries,
 * with the plain and ForQuit query results kept apart.
 */
package com.calvalio.cashier_native.mvp;

import android.content.Context;

import com.calvalio.base.mvp.MvpView;
import com.calvalio.cashier_native.model.PayOrderModel;
import com.calvalio.cashier_native.model.PaySubmitModel;
import com.calvalio.cashier_native.model.QueryOrderResModel;

public interface CashierNativeView extends MvpView {
    @Override
    void showDialog();

    @Override
    void hideDialog();

    void showSuccessData(PayOrderModel payOrderItemModel);

    /**
     * mustclose is true for transport failures and parse errors, and false when the server
     * returned a non-zero code.
     */
    void showFailureData(PayOrderModel payOrderItemModel,boolean mustclose);

    void showSuccessSubmitData(PaySubmitModel paySubmitModel);

    void showFailSubmitData(PaySubmitModel paySubmitModel);

    void showQuerySuccessData(QueryOrderResModel queryOrderResModel);

    void showQuerySuccessDataForQuit(QueryOrderResModel queryOrderResModel);

    void showQueryFailureData(QueryOrderResModel queryOrderResModel);

    void showQueryFailureDataForQuit(QueryOrderResModel queryOrderResModel);

    @Override
    Context getContext();
}
