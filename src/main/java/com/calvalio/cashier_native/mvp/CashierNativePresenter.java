/*
 * Runs the native cashier flow of creating a pay order, submitting payment for it and querying its
 * status, each through CashierNativeModel, and reports results to the attached CashierNativeView.
 * Each public method returns early when no view is attached, builds a request map with a fresh
 * random request_id and passes an anonymous ResultCallback. That callback parses the response
 * string into a model and treats code "0" as success; any other code gets a custom_message from
 * ErrorCodeMessages and goes to a failure method. Parse errors are logged and reported with a
 * fixed fallback text and code -11. Every view call is checked again because the view may detach
 * before the response arrives.
 */
package com.calvalio.cashier_native.mvp;

import android.text.TextUtils;

import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter2;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.utils.GameExtraInfo;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cashier_native.model.PayOrderModel;
import com.calvalio.cashier_native.model.PaySubmitModel;
import com.calvalio.cashier_native.model.QueryOrderResModel;
import com.calvalio.cashier_native.utils.JSONCreator;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CashierNativePresenter extends BasePresenter2<CashierNativeView> {

    /**
     * Network model for all three requests; the constructor gives it the serviceName and pageName
     * inherited from BasePresenter2 before any request can be made.
     */
    public CashierNativeModel mModel;

    public CashierNativePresenter() {
        mModel = new CashierNativeModel();
        mModel.setServiceName(serviceName);
        mModel.setPageName(pageName);
    }

    /**
     * Builds the order-creation body. The uid argument goes under "mid", and userInfoModel.uid is
     * also written under "uid", so both keys carry the same value when called from createPayOrder.
     * The origin uid is likewise sent under both "origin_uid" and "cpuid".
     */
    private Map<String, Object> params2Map(String uid, OrderReqModel orderReqModel, UserInfoModel userInfoModel) {
        Map<String, Object> map = new HashMap<>();
        map.put("mid", uid);
        map.put("username", orderReqModel.getUsername());
        map.put("origin_uid", orderReqModel.getOrigin_uid());
        map.put("role", orderReqModel.getRole());
        // zone_id is read statically from UpDataModel, not from the order request.
        map.put("zone_id", UpDataModel.getServer_id());
        map.put("money", orderReqModel.getMoney());
        map.put("game_money", orderReqModel.getGame_money());
        map.put("out_trade_no", orderReqModel.getOut_trade_no());
        map.put("item_name", orderReqModel.getProduct_name());
        map.put("item_desc", orderReqModel.getProduct_desc());
        map.put("extension_info", orderReqModel.getExtension_info());
        map.put("notify_url", orderReqModel.getNotify_url());
        map.put("order_sign", orderReqModel.getOrder_sign());
        map.put("uid", userInfoModel.uid);
        map.put("cpuid", orderReqModel.getOrigin_uid());
        map.put("access_key", userInfoModel.access_key);
        map.put("product_id", orderReqModel.getProduct_id());
        map.put("is_emu", GameExtraInfo.isSdkEmu());
        // A new UUID on every call, so re-sending the same order produces a different request_id.
        map.put("request_id", UUID.randomUUID().toString());
        return map;
    }

    /**
     * Body shared by both query methods; the token passed in is sent under the key "query_token".
     */
    private Map<String, Object> params2MapQuery(String orderNo, String orderToken) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_no", orderNo);
        map.put("query_token", orderToken);
        map.put("request_id", UUID.randomUUID().toString());
        return map;
    }

    /**
     * 下单
     */
    public void createPayOrder(final OrderReqModel orderReqModel, UserInfoModel userInfoModel) {
        // With no view attached, nothing is shown and no request is sent.
        if (isNotViewAttached()) {
            return;
        }
        // The dialog opened here is closed only in onComplete below.
        getView().showDialog();
        Map<String, Object> map = params2Map(userInfoModel.uid, orderReqModel, userInfoModel);
        mModel.executeAddPayOrder(map, null, new ResultCallback<String>() {

            @Override
            public void onSuccess(String data) {
                try {
                    // Any exception here falls to the catch, including a NullPointerException on
                    // the next line if parsing yields null.
                    PayOrderModel payOrderModel = JSONCreator.create(data, PayOrderModel.class);
                    // Only the exact string "0" is success; TextUtils.equals is null-safe, so a
                    // missing code takes the failure branch.
                    if (TextUtils.equals("0", payOrderModel.code)) {
                        if (isViewAttached()) {
                            getView().showSuccessData(payOrderModel);
                        }
                    } else {
                        payOrderModel.custom_message = ErrorCodeMessages.resolveErrorMessage(payOrderModel.server_message, payOrderModel.message, payOrderModel.code);
                        if (isViewAttached()) {
                            // false here marks a failure the server reported itself, unlike the
                            // true passed for parse and transport failures.
                            getView().showFailureData(payOrderModel, false);
                        }
                    }
                } catch (Throwable e) {
                    // Parse failure: log under the "pay" tag, then report a fresh model with the
                    // fixed fallback text, code "-11" and mustclose true.
                    UserInfoUtils.logExData("pay", e);
                    PayOrderModel payOrderModel = new PayOrderModel();

                    payOrderModel.custom_message = "前方拥堵请稍候";

                    payOrderModel.code = String.valueOf(-11);

                    if (isViewAttached()) {
                        getView().showFailureData(payOrderModel, true);
                    }
                }
            }

            @Override
            public void onFailure(String message, int code) {
                // Only non-empty messages are logged, but the message is still passed on as
                // custom_message even when empty or null.
                if (!TextUtils.isEmpty(message)) {
                    UserInfoUtils.logExData("pay", new Throwable(message));
                }
                PayOrderModel payOrderModel = new PayOrderModel();
                payOrderModel.custom_message = message;
                payOrderModel.code = String.valueOf(code);
                if (isViewAttached()) {
                    getView().showFailureData(payOrderModel, true);
                }
            }

            @Override
            public void onComplete() {
                // Hides the dialog opened at the start of createPayOrder, guarded because the view
                // may already be gone.
                if (isViewAttached()) {
                    getView().hideDialog();
                }
            }
        });
    }

    /**
     * 提交支付
     */
    public void paySubmit(PayOrderModel payOrderModel, String payModeId, String currency) {
        // No dialog is shown for submit, so onComplete below has nothing to close.
        if (isNotViewAttached()) {
            return;
        }
        // order_token and order_no come from the PayOrderModel that a successful createPayOrder
        // delivered to showSuccessData.
        Map<String, Object> map = new HashMap<>();
        map.put("order_token", payOrderModel.order_token);
        map.put("order_no", payOrderModel.order_no);
        map.put("pay_mode_id", payModeId);
        map.put("currency", currency);
        map.put("request_id", UUID.randomUUID().toString());

        mModel.executePaySubmit(map, new ResultCallback<String>() {

            @Override
            public void onSuccess(String data) {
                try {
                    PaySubmitModel paySubmitModel = JSONCreator.create(data, PaySubmitModel.class);
                    if (TextUtils.equals("0", paySubmitModel.code)) {
                        if (isViewAttached()) {
                            getView().showSuccessSubmitData(paySubmitModel);
                        }
                    } else {
                        paySubmitModel.custom_message = ErrorCodeMessages.resolveErrorMessage(paySubmitModel.server_message, paySubmitModel.message, paySubmitModel.code);
                        if (isViewAttached()) {
                            getView().showFailSubmitData(paySubmitModel);
                        }
                    }
                } catch (Throwable e) {
                    // Same fallback as order creation: fixed text and code "-11", delivered
                    // through showFailSubmitData.
                    UserInfoUtils.logExData("pay", e);
                    PaySubmitModel paySubmitModel = new PaySubmitModel();

                    paySubmitModel.custom_message = "前方拥堵请稍候";

                    paySubmitModel.code = String.valueOf(-11);

                    if (isViewAttached()) {
                        getView().showFailSubmitData(paySubmitModel);
                    }
                }
            }

            @Override
            public void onFailure(String message, int code) {
                if (!TextUtils.isEmpty(message)) {
                    UserInfoUtils.logExData("pay", new Throwable(message));
                }
                PaySubmitModel paySubmitModel = new PaySubmitModel();
                paySubmitModel.custom_message = message;
                paySubmitModel.code = String.valueOf(code);
                if (isViewAttached()) {
                    getView().showFailSubmitData(paySubmitModel);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 查询订单
     */
    public void queryPayOrder(String orderNo, String queryToken) {
        // Plain query: no dialog and an empty onComplete, unlike queryPayOrderForQuit.
        if (isNotViewAttached()) {
            return;
        }
        Map<String, Object> map = params2MapQuery(orderNo, queryToken);
        mModel.executeQueryOrder(map, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    QueryOrderResModel queryOrderModel = JSONCreator.create(data, QueryOrderResModel.class);
                    if (TextUtils.equals("0", queryOrderModel.code)) {
                        if (isViewAttached()) {
                            getView().showQuerySuccessData(queryOrderModel);
                        }
                    } else {
                        queryOrderModel.custom_message = ErrorCodeMessages.resolveErrorMessage(queryOrderModel.server_message, queryOrderModel.message, queryOrderModel.code);
                        if (isViewAttached()) {
                            getView().showQueryFailureData(queryOrderModel);
                        }
                    }
                } catch (Throwable e) {
                    UserInfoUtils.logExData("pay", e);
                    QueryOrderResModel queryOrderModel = new QueryOrderResModel();

                    queryOrderModel.custom_message = "前方拥堵请稍候";


                    queryOrderModel.code = String.valueOf(-11);

                    if (isViewAttached()) {
                        getView().showQueryFailureData(queryOrderModel);
                    }
                }
            }

            @Override
            public void onFailure(String message, int code) {
                // Unlike create and submit, transport failures of a query are not logged.
                QueryOrderResModel queryOrderModel = new QueryOrderResModel();
                queryOrderModel.custom_message = message;
                queryOrderModel.code = String.valueOf(code);
                if (isViewAttached()) {
                    getView().showQueryFailureData(queryOrderModel);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 查询订单(退出时使用)
     */
    public void queryPayOrderForQuit(String orderNo, String queryToken) {
        // Sends the same request as queryPayOrder, but shows a dialog and routes results to the
        // ForQuit view methods so the view can tell the two apart.
        if (isNotViewAttached()) {
            return;
        }

        getView().showDialog();

        Map<String, Object> map = params2MapQuery(orderNo, queryToken);
        mModel.executeQueryOrder(map, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    QueryOrderResModel queryOrderModel = JSONCreator.create(data, QueryOrderResModel.class);
                    if (TextUtils.equals("0", queryOrderModel.code)) {
                        if (isViewAttached()) {
                            getView().showQuerySuccessDataForQuit(queryOrderModel);
                        }
                    } else {
                        queryOrderModel.custom_message = ErrorCodeMessages.resolveErrorMessage(queryOrderModel.server_message, queryOrderModel.message, queryOrderModel.code);
                        if (isViewAttached()) {
                            getView().showQueryFailureDataForQuit(queryOrderModel);
                        }
                    }
                } catch (Throwable e) {
                    UserInfoUtils.logExData("pay", e);
                    QueryOrderResModel queryOrderModel = new QueryOrderResModel();

                    queryOrderModel.custom_message = "前方拥堵请稍候";


                    queryOrderModel.code = String.valueOf(-11);

                    if (isViewAttached()) {
                        getView().showQueryFailureDataForQuit(queryOrderModel);
                    }
                }
            }

            @Override
            public void onFailure(String message, int code) {
                QueryOrderResModel queryOrderModel = new QueryOrderResModel();
                queryOrderModel.custom_message = message;
                queryOrderModel.code = String.valueOf(code);
                if (isViewAttached()) {
                    getView().showQueryFailureDataForQuit(queryOrderModel);
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().hideDialog();
                }
            }
        });
    }
}
