/*
 * Turns cashier actions into network requests and routes each reply back to the attached
 * CashierH5View. The five request methods share one shape: return early when no view is attached,
 * show a loading dialog, build a parameter map, run one of the model objects with a
 * ResultCallback, and hide the dialog in onComplete. Replies are parsed with Gson. A code of "0"
 * goes to a success method of the view; any other code first gets a resolved custom_message and
 * then goes to an error method. A parse exception builds a local error with code -11. The static
 * queryPaypalStatus instead blocks its calling thread until the PayPal request completes and
 * returns the status as a string.
 */
package com.calvalio.cashier_h5.mvp;

import android.text.TextUtils;

import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter2;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cashier_h5.model.AddOrderResModel;
import com.calvalio.cashier_h5.model.PaypalResModel;
import com.calvalio.cashier_h5.model.QueryOrderResModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 收银台 Presenter
 */
public class CashierH5Presenter extends BasePresenter2<CashierH5View> {
    /**
     * queryPayOrderModel is reused by both queryPayOrder and queryOrderStatus, cashierModel serves
     * createOrder, and paypalVerifyModel serves verifyPaypalOrder.
     */
    public CashierH5Model cashierModel;
    public QueryPayOrderModel queryPayOrderModel;
    public PaypalVerifyModel paypalVerifyModel;

    /**
     * Each model copies whatever serviceName and pageName hold once the BasePresenter2 constructor
     * has run, so these values are fixed per model at construction time.
     */
    public CashierH5Presenter() {
        super();
        cashierModel = new CashierH5Model();
        cashierModel.setServiceName(serviceName);
        cashierModel.setPageName(pageName);
        queryPayOrderModel = new QueryPayOrderModel();
        queryPayOrderModel.setServiceName(serviceName);
        queryPayOrderModel.setPageName(pageName);
        paypalVerifyModel = new PaypalVerifyModel();
        paypalVerifyModel.setServiceName(serviceName);
        paypalVerifyModel.setPageName(pageName);
    }

    /**
     * 生成平台订单
     */
    public void createOrder(final OrderReqModel orderReqModel, final UserInfoModel userInfoModel) {
        // Returns silently when no view is attached, so no tracking event, dialog or request
        // happens.
        if (isNotViewAttached()) return;

        //事件回传
        TrackParams trackParams = new TrackParams().addParam("out_trade_no", orderReqModel.getOut_trade_no())  //游戏方订单号
                .addParam("role", orderReqModel.getRole())  //角色id
                .addParam("zone_id", "")  //区服id
                .addParam("product_id", orderReqModel.getProduct_id());  //sdk商品id
        // The tracking event is logged before the request is sent, so it is recorded whether or
        // not the order is later created.
        TrackLogger.logEvent("pay", "create_order", EventType.API, trackParams.getParams());

        //loading
        getView().showDialog();

        //组装参数
        Map<String, Object> requestParams = params2Map(userInfoModel.uid, orderReqModel, userInfoModel);

        // The callback can run after the view has detached, which is why every view call inside it
        // checks isViewAttached again instead of relying on the check at the top.
        cashierModel.createOrder(requestParams, null, new ResultCallback() {
            @Override
            public void onComplete() {
                // Pairs with the showDialog call above; the dialog is only hidden if the view is
                // still attached when the request completes.
                if (isViewAttached()) getView().hideDialog();
            }

            @Override
            public void onSuccess(Object data) {
                parseResponse((String) data);
            }

            @Override
            public void onFailure(String msg, int resultCode) {
                // Only non-empty messages are logged, but the view is told in every case, with
                // isRequestError true to set this apart from a server error code, which passes
                // false.
                if (!TextUtils.isEmpty(msg)) {
                    UserInfoUtils.logExData("pay", new Throwable(msg));
                }
                AddOrderResModel addOrderResModel = new AddOrderResModel();
                addOrderResModel.custom_message = msg;
                addOrderResModel.code = String.valueOf(resultCode);
                if (isViewAttached()) getView().showOrderError(addOrderResModel, true);
            }

            // Example: a body with code "0" goes to showOrderSuccess. A body with code "1001" gets
            // its custom_message from resolveErrorMessage using server_message, message and code,
            // then goes to showOrderError with false.
            public void parseResponse(String data) {
                try {
                    AddOrderResModel addOrderResModel = new Gson().fromJson(data, AddOrderResModel.class);
                    // TextUtils.equals is null-safe, so a reply without a code field counts as an
                    // error rather than throwing.
                    if (TextUtils.equals("0", addOrderResModel.code)) {
                        if (isViewAttached()) getView().showOrderSuccess(addOrderResModel);
                    } else {
                        // 错误码兜底的message
                        addOrderResModel.custom_message = ErrorCodeMessages.resolveErrorMessage(addOrderResModel.server_message, addOrderResModel.message, addOrderResModel.code);
                        if (isViewAttached()) getView().showOrderError(addOrderResModel, false);
                    }
                } catch (Throwable e) {
                    // Any Throwable lands here, including a JSON syntax error or the
                    // NullPointerException from reading code when Gson returns null for an empty
                    // body. The view then gets a fixed fallback message with code -11 and
                    // isRequestError true.
                    UserInfoUtils.logExData("pay", e);
                    AddOrderResModel addOrderResModel = new AddOrderResModel();
                    addOrderResModel.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                    addOrderResModel.code = String.valueOf(-11);
                    if (isViewAttached()) getView().showOrderError(addOrderResModel, true);
                }
            }
        });
    }

    /**
     * 取消订单
     */
    public void cancelOrder(final String orderNo, final String extra, final UserInfoModel userInfoModel) {
        // Same guard as createOrder: without an attached view nothing is shown or sent.
        if (isNotViewAttached()) return;

        //loading
        getView().showDialog();

        //组装参数
        Map<String, Object> requestParams = new HashMap<>();
        // Same keys as buildOrderParams plus user_cancel set to "1", built by hand here instead of
        // through that helper.
        requestParams.put("order_no", orderNo);
        requestParams.put("uid", userInfoModel.uid);
        requestParams.put("access_key", userInfoModel.access_key);
        requestParams.put("user_cancel", "1");

        // A fresh QueryPayOrderModel is created per call, so it does not receive the serviceName
        // and pageName that the shared queryPayOrderModel was given in the constructor.
        QueryPayOrderModel model = new QueryPayOrderModel();
        model.execute(requestParams, new ResultCallback() {
            @Override
            public void onComplete() {
                if (isViewAttached()) getView().hideDialog();
            }

            @Override
            public void onSuccess(Object data) {
                parseResponse((String) data);
            }

            @Override
            public void onFailure(String msg, int resultCode) {
                QueryOrderResModel mQueryOrderResModel = new QueryOrderResModel();
                mQueryOrderResModel.custom_message = msg;
                mQueryOrderResModel.code = String.valueOf(resultCode);
                // Transport failures, non-zero codes and parse errors all reach showQueryError,
                // while success reaches showQueryResult, the same view methods queryOrderStatus
                // uses; extra is passed through unchanged.
                if (isViewAttached()) getView().showQueryError(mQueryOrderResModel, extra);
            }

            public void parseResponse(String data) {
                try {
                    QueryOrderResModel mQueryOrderResModel = new Gson().fromJson(data, QueryOrderResModel.class);
                    if (TextUtils.equals("0", mQueryOrderResModel.code)) {
                        if (isViewAttached()) getView().showQueryResult(mQueryOrderResModel, extra);
                    } else {
                        // 错误码兜底的message
                        mQueryOrderResModel.custom_message = ErrorCodeMessages.resolveErrorMessage(mQueryOrderResModel.server_message, mQueryOrderResModel.message, mQueryOrderResModel.code);
                        if (isViewAttached()) getView().showQueryError(mQueryOrderResModel, extra);
                    }
                } catch (Throwable e) {
                    UserInfoUtils.logExData("pay", e);
                    QueryOrderResModel mQueryOrderResModel = new QueryOrderResModel();
                    mQueryOrderResModel.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                    mQueryOrderResModel.code = String.valueOf(-11);
                    if (isViewAttached()) getView().showQueryError(mQueryOrderResModel, extra);
                }
            }
        });
    }


    /**
     * 查询订单
     */
    public void queryPayOrder(final String orderNo, final String extra, final UserInfoModel userInfoModel) {
        // Uses the shared queryPayOrderModel. Code "0" goes to showQuerySuccess, while failures,
        // non-zero codes and parse errors all go to showCancelResult with the caller's extra.
        if (isNotViewAttached()) return;

        //loading
        getView().showDialog();

        //组装参数
        Map<String, Object> requestParams = buildOrderParams(orderNo, userInfoModel);
        queryPayOrderModel.execute(requestParams, new ResultCallback() {
            @Override
            public void onComplete() {
                if (isViewAttached()) getView().hideDialog();
            }

            @Override
            public void onSuccess(Object data) {
                parseResponse((String) data);
            }

            @Override
            public void onFailure(String msg, int resultCode) {
                QueryOrderResModel mQueryOrderResModel = new QueryOrderResModel();
                mQueryOrderResModel.custom_message = msg;
                mQueryOrderResModel.code = String.valueOf(resultCode);
                if (isViewAttached()) getView().showCancelResult(mQueryOrderResModel, extra);
            }

            public void parseResponse(String data) {
                try {
                    QueryOrderResModel mQueryOrderResModel = new Gson().fromJson(data, QueryOrderResModel.class);
                    if (TextUtils.equals("0", mQueryOrderResModel.code)) {
                        if (isViewAttached()) getView().showQuerySuccess(mQueryOrderResModel, extra);
                    } else {
                        // 错误码兜底的message
                        mQueryOrderResModel.custom_message = ErrorCodeMessages.resolveErrorMessage(mQueryOrderResModel.server_message, mQueryOrderResModel.message, mQueryOrderResModel.code);
                        if (isViewAttached()) getView().showCancelResult(mQueryOrderResModel, extra);
                    }
                } catch (Throwable e) {
                    UserInfoUtils.logExData("pay", e);
                    QueryOrderResModel mQueryOrderResModel = new QueryOrderResModel();
                    mQueryOrderResModel.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                    mQueryOrderResModel.code = String.valueOf(-11);
                    if (isViewAttached()) getView().showCancelResult(mQueryOrderResModel, extra);
                }
            }
        });
    }

    /**
     * 查询订单状态
     */
    public void queryOrderStatus(final String orderNo, final String extra, final UserInfoModel userInfoModel) {
        // Sends the same request as queryPayOrder through the same model; only the view methods
        // differ, with showQueryResult on code "0" and showQueryError otherwise.
        if (isNotViewAttached()) return;

        //loading
        getView().showDialog();

        //组装参数
        Map<String, Object> requestParams = buildOrderParams(orderNo, userInfoModel);
        queryPayOrderModel.execute(requestParams, new ResultCallback() {
            @Override
            public void onComplete() {
                if (isViewAttached()) getView().hideDialog();
            }

            @Override
            public void onSuccess(Object data) {
                parseResponse((String) data);
            }

            @Override
            public void onFailure(String msg, int resultCode) {
                QueryOrderResModel mQueryOrderResModel = new QueryOrderResModel();
                mQueryOrderResModel.custom_message = msg;
                mQueryOrderResModel.code = String.valueOf(resultCode);
                if (isViewAttached()) getView().showQueryError(mQueryOrderResModel, extra);
            }

            public void parseResponse(String data) {
                try {
                    QueryOrderResModel mQueryOrderResModel = new Gson().fromJson(data, QueryOrderResModel.class);
                    if (TextUtils.equals("0", mQueryOrderResModel.code)) {
                        if (isViewAttached()) getView().showQueryResult(mQueryOrderResModel, extra);
                    } else {
                        // 错误码兜底的message
                        mQueryOrderResModel.custom_message = ErrorCodeMessages.resolveErrorMessage(mQueryOrderResModel.server_message, mQueryOrderResModel.message, mQueryOrderResModel.code);
                        if (isViewAttached()) getView().showQueryError(mQueryOrderResModel, extra);
                    }
                } catch (Throwable e) {
                    UserInfoUtils.logExData("pay", e);
                    QueryOrderResModel mQueryOrderResModel = new QueryOrderResModel();
                    mQueryOrderResModel.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                    mQueryOrderResModel.code = String.valueOf(-11);
                    if (isViewAttached()) getView().showQueryError(mQueryOrderResModel, extra);
                }
            }
        });
    }

    /**
     * 校验paypal订单
     */
    public void verifyPaypalOrder(final String paypalUrl, final String rechargeOrderNo, final String paymentId) {
        // The request is sent to the caller-supplied paypalUrl, with payment_id and
        // recharge_order_no as its parameters.
        if (isNotViewAttached()) return;

        //loading
        getView().showDialog();

        //组装参数
        Map<String, Object> requestParams = buildRechargeParams(rechargeOrderNo, paymentId);
        paypalVerifyModel.execute(paypalUrl, requestParams, new ResultCallback() {
            @Override
            public void onComplete() {
                if (isViewAttached()) getView().hideDialog();
            }

            @Override
            public void onSuccess(Object data) {
                parseResponse((String) data);
            }

            @Override
            public void onFailure(String msg, int resultCode) {
                PaypalResModel mPaypalResModel = new PaypalResModel();
                mPaypalResModel.custom_message = msg;
                mPaypalResModel.code = String.valueOf(resultCode);
                if (isViewAttached()) getView().showPaypalResult(mPaypalResModel, paymentId);
            }

            public void parseResponse(String data) {
                try {
                    PaypalResModel mPaypalResModel = new Gson().fromJson(data, PaypalResModel.class);
                    if (TextUtils.equals("0", mPaypalResModel.code)) {
                        // Only the success path hands rechargeOrderNo back to the view; every
                        // error path passes paymentId alone through showPaypalResult.
                        if (isViewAttached()) getView().showPaypalResultWithId(mPaypalResModel, paymentId, rechargeOrderNo);
                    } else {
                        // 错误码兜底的message
                        mPaypalResModel.custom_message = ErrorCodeMessages.resolveErrorMessage(mPaypalResModel.server_message, mPaypalResModel.message, mPaypalResModel.code);
                        if (isViewAttached()) getView().showPaypalResult(mPaypalResModel, paymentId);
                    }
                } catch (Throwable e) {
                    UserInfoUtils.logExData("pay", e);
                    PaypalResModel mPaypalResModel = new PaypalResModel();
                    mPaypalResModel.custom_message = "\u524d\u65b9\u62e5\u5835\u8bf7\u7a0d\u5019";
                    mPaypalResModel.code = String.valueOf(-11);
                    if (isViewAttached()) getView().showPaypalResult(mPaypalResModel, paymentId);
                }
            }
        });
    }

    /**
     * mid is whatever the caller passes; createOrder passes userInfoModel.uid, so mid and uid
     * carry the same value there.
     */
    public final Map<String, Object> params2Map(String mid, OrderReqModel orderReqModel, UserInfoModel userInfoModel) {
        Map<String, Object> params = new HashMap<>();
        params.put("mid", mid);
        params.put("username", orderReqModel.getUsername());
        params.put("origin_uid", orderReqModel.getOrigin_uid());
        params.put("role", orderReqModel.getRole());
        // zone_id comes from UpDataModel.getServer_id() rather than from orderReqModel, and
        // item_name and item_desc are taken from the product name and description.
        params.put("zone_id", UpDataModel.getServer_id());
        params.put("money", orderReqModel.getMoney());
        params.put("game_money", orderReqModel.getGame_money());
        params.put("out_trade_no", orderReqModel.getOut_trade_no());
        params.put("item_name", orderReqModel.getProduct_name());
        params.put("item_desc", orderReqModel.getProduct_desc());
        params.put("extension_info", orderReqModel.getExtension_info());
        params.put("notify_url", orderReqModel.getNotify_url());
        params.put("order_sign", orderReqModel.getOrder_sign());
        params.put("uid", userInfoModel.uid);
        params.put("access_key", userInfoModel.access_key);
        params.put("product_id", orderReqModel.getProduct_id()); //sdk商品id
        return params;
    }

    /**
     * 组装订单查询参数
     */
    public final Map<String, Object> buildOrderParams(String orderNo, UserInfoModel userInfoModel) {
        // Shared by queryPayOrder and queryOrderStatus; a new map is returned on each call, so
        // callers may change it freely.
        Map<String, Object> params = new HashMap<>();
        params.put("order_no", orderNo);
        params.put("uid", userInfoModel.uid);
        params.put("access_key", userInfoModel.access_key);
        return params;
    }

    /**
     * 组装订单参数
     */
    public final Map<String, Object> buildRechargeParams(String rechargeOrderNo, String paymentId) {
        // Holds the same two keys as the static buildPaymentParams; this instance version serves
        // verifyPaypalOrder.
        Map<String, Object> params = new HashMap<>();
        params.put("payment_id", paymentId);
        params.put("recharge_order_no", rechargeOrderNo);
        return params;
    }

    /**
     * 同步查询paypal支付状态，阻塞直到请求结束
     */
    public static String queryPaypalStatus(String paypalUrl, String rechargeOrderNo, String paymentId) {
        // The latch counts down only in onComplete, so the caller stays blocked until the model
        // reports completion. If the model delivers its callbacks on the calling thread, await
        // blocks that thread before onComplete can run.
        final CountDownLatch latch = new CountDownLatch(1);
        // StringBuffer is synchronized, so the callback may append on another thread while this
        // method reads it after the latch opens; if nothing is appended the buffer stays empty.
        final StringBuffer statusBuffer = new StringBuffer();
        Map<String, Object> params = buildPaymentParams(rechargeOrderNo, paymentId);
        PaypalVerifyModel paypalVerifyModel = new PaypalVerifyModel();
        paypalVerifyModel.execute(paypalUrl, params, new ResultCallback() {
            // A failure appends nothing, so the caller then gets whatever params2Str makes of an
            // empty string.
            @Override
            public void onFailure(String message, int resultCode) {

            }

            @Override
            public void onSuccess(Object result) {
                parseResponse((String) result);
            }

            public void parseResponse(String result) {
                PaypalResModel mPaypalResModel = new Gson().fromJson(result, PaypalResModel.class);
                // append turns a null paypal_status into the text "null", so a reply without that
                // field does not leave the buffer empty.
                statusBuffer.append(mPaypalResModel.paypal_status);
            }

            @Override
            public void onComplete() {
                latch.countDown();
            }
        });
        try {
            // On interruption the interrupt flag is set again for the caller. The method then
            // returns whatever status was collected, which may be empty.
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return CommonTools.params2Str(statusBuffer.toString());
    }

    /**
     * Static counterpart of buildRechargeParams, so the static queryPaypalStatus can build its map
     * without a presenter instance.
     */
    public static Map<String, Object> buildPaymentParams(String rechargeOrderNo, String paymentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("payment_id", paymentId);
        params.put("recharge_order_no", rechargeOrderNo);
        return params;
    }
}
