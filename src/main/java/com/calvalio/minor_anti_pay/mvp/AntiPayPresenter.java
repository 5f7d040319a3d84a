/*
 * Runs the can-pay check for an order and drives an AntiPayView through it. Once a view is
 * attached, checkCanPay shows a loading dialog and sends money, product_id and origin_uid through
 * AntiPayModel. The anonymous callback hides the dialog on completion, then calls showCanPay or
 * showCanPayError. Each view call is guarded by an attachment check, because the response may
 * arrive after the view has gone.
 */
package com.calvalio.minor_anti_pay.mvp;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.mvp.BasePresenter2;
import com.calvalio.base.mvp.MvpView;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.minor_anti_pay.model.AntiPayResModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class AntiPayPresenter extends BasePresenter2 {

    public void attachAntiPayView(AntiPayView antiPayView) {
        if (PatchProxy.proxy(new Object[]{antiPayView}, this, changeQuickRedirect, false, 15000, new Class[]{AntiPayView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base attachView is called directly, since calling the overridden attachView here
        // would loop back into this method.
        super.attachView(antiPayView);
        // Tags the model with the presenter's serviceName and pageName once the view is attached.
        this.model.setServiceName(serviceName);
        this.model.setPageName(pageName);
    }

    @Override
    public void attachView(MvpView mvpView) {
        if (PatchProxy.proxy(new Object[]{mvpView}, this, changeQuickRedirect, false, 15002, new Class[]{MvpView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The view passed here must be an AntiPayView, or the cast throws ClassCastException.
        attachAntiPayView((AntiPayView)mvpView);
    }

    public void checkCanPay(OrderReqModel orderReqModel) {
        if (PatchProxy.proxy(new Object[]{orderReqModel}, this, changeQuickRedirect, false, 15001, new Class[]{OrderReqModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no view attached, the request is not sent, so no dialog or result callback follows.
        if (isNotViewAttached()) {
            return;
        }
        ((AntiPayView)getView()).showDialog();
        Map<String, Object> hashMap = new HashMap<>();
        // Money is sent in the String.valueOf form of getMoney's value. The other two ids go in as
        // returned.
        hashMap.put("money", String.valueOf(orderReqModel.getMoney()));
        hashMap.put("product_id", orderReqModel.getProduct_id());
        hashMap.put("origin_uid", orderReqModel.getOrigin_uid());
        this.model.execute(hashMap, new ResultCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleSuccess(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15003, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    AntiPayResModel antiPayResModel = new Gson().fromJson(response, AntiPayResModel.class);
                    // TextUtils.equals accepts null, so a response with no code field goes to the
                    // error branch instead of throwing.
                    if (TextUtils.equals("0", antiPayResModel.code)) {
                        if (AntiPayPresenter.this.isViewAttached()) {
                            ((AntiPayView)AntiPayPresenter.this.getView()).showCanPay(antiPayResModel);
                        }
                    } else {
                        // custom_message is built from server_message, message and code through
                        // ErrorCodeMessages before the view sees it.
                        antiPayResModel.custom_message = ErrorCodeMessages.resolveErrorMessage(antiPayResModel.server_message, antiPayResModel.message, antiPayResModel.code);
                        if (AntiPayPresenter.this.isViewAttached()) {
                            ((AntiPayView)AntiPayPresenter.this.getView()).showCanPayError(antiPayResModel);
                        }
                    }
                } catch (Throwable th) {
                    // Any throw inside the try ends here and becomes a code -11 error. This covers
                    // a Gson parse failure, a null parse result, or an exception from the view's
                    // own show methods.
                    UserInfoUtils.logExData("pay", th);
                    AntiPayResModel antiPayResModel2 = new AntiPayResModel();
                    antiPayResModel2.custom_message = "前方拥堵请稍候";
                    antiPayResModel2.code = String.valueOf(-11);
                    if (AntiPayPresenter.this.isViewAttached()) {
                        ((AntiPayView)AntiPayPresenter.this.getView()).showCanPayError(antiPayResModel2);
                    }
                }
            }

            @Override
            public void onSuccess(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15006, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleSuccess(response);
            }

            @Override
            public void onFailure(String custom_message, int i) {
                if (PatchProxy.proxy(new Object[]{custom_message, new Integer(i)}, this, changeQuickRedirect, false, 15004, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Model failures arrive as a message and a number, so they are wrapped in a fresh
                // model to give the view one error type. For example, -10001 becomes code
                // "-10001".
                AntiPayResModel antiPayResModel = new AntiPayResModel();
                antiPayResModel.custom_message = custom_message;
                antiPayResModel.code = String.valueOf(i);
                if (AntiPayPresenter.this.isViewAttached()) {
                    ((AntiPayView)AntiPayPresenter.this.getView()).showCanPayError(antiPayResModel);
                }
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15005, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The model calls this before onSuccess or onFailure, so the dialog is already
                // hidden when the result is shown.
                if (AntiPayPresenter.this.isViewAttached()) {
                    ((AntiPayView)AntiPayPresenter.this.getView()).hideDialog();
                }
            }
        });
    }

    /**
     * Created with the presenter and reused for every checkCanPay call.
     */
    public AntiPayModel model = new AntiPayModel();
    public static ChangeQuickRedirect changeQuickRedirect;
}
