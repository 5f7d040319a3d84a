/*
 * Drives a cashier page's payment flow. addOrder flattens order and user data into a request map
 * and creates a pay order, queryPayOrder looks up an order by number, and startPay hands
 * parameters to YyxLoginManager and relays the finish result. Each request shows the view's dialog
 * and hides it in onComplete. It parses the JSON reply with Gson, treating code "0" as success and
 * passing anything else to the view as a result. A view must be bound through attachView or
 * bindView first, because both requests return early while no view is attached and both models get
 * their service and page names at bind time.
 */
package com.calvalio.yyx_cashier.mvp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.base.router.launcher.Router;
import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter2;
import com.calvalio.base.mvp.MvpView;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.yyx.base.YyxLoginManager;
import com.calvalio.yyx.base.YyxPayCallback;
import com.calvalio.yyx_cashier.model.YyxAddOrderResModel;
import com.calvalio.yyx_cashier.model.YyxQueryOrderResModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class YyxCashierH5Presenter extends BasePresenter2 {
    /**
     * startPay posts pay-finish results through this main-looper handler.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Creates pay orders for addOrder; receives its service and page names in bindView.
     */
    public YyxCashierH5Model h5Model = new YyxCashierH5Model();

    /**
     * Runs the order status request for queryPayOrder; also named in bindView.
     */
    public YyxQueryOrderModel queryOrderModel = new YyxQueryOrderModel();

    @Override
    public void attachView(MvpView view) {
        // The cast means a view that is not a YyxCashierH5View fails with ClassCastException;
        // bindView then does the base attach plus model setup.
        bindView((YyxCashierH5View) view);
    }

    /**
     * params转为Map
     */
    public final Map<String, Object> params2Map(String userId, OrderReqModel model, UserInfoModel infoInfo) {
        Map<String, Object> params = new HashMap<>();
        // addOrder passes infoModel.uid here, so mid and uid always carry the same value, e.g.
        // both "1001".
        params.put("mid", userId);
        params.put("username", model.getUsername());//	用户名称
        params.put("origin_uid", model.getOrigin_uid());     //用户唯一标识符
        params.put("role", model.getRole());  		//角色
        // zone_id is read from the static UpDataModel server id, not from the order request.
        params.put("zone_id", UpDataModel.getServer_id());  				//服务器或平台唯一id
        params.put("money", model.getMoney());
        params.put("game_money", model.getGame_money());
        params.put("out_trade_no", model.getOut_trade_no());
        params.put("item_name", model.getProduct_name());  		//购买的商品名称
        params.put("item_desc", model.getProduct_desc());  	//商品描述
        params.put("extension_info", model.getExtension_info());
        params.put("notify_url", model.getNotify_url());
        params.put("order_sign", model.getOrder_sign());
        // uid and access_key come from the user model, not the order request; a null infoInfo
        // throws NullPointerException here.
        params.put("uid", infoInfo.uid);  					//用户id
        params.put("access_key", infoInfo.access_key); 	//用户token

        params.put("product_id", model.getProduct_id());

        return params;
    }

    public void bindView(YyxCashierH5View viewCallBack) {
        super.attachView(viewCallBack);

        // Names are copied after the base attach step, so both models get the values the base
        // class holds at that point.
        h5Model.setServiceName(serviceName);
        h5Model.setPageName(pageName);

        queryOrderModel.setServiceName(serviceName);
        queryOrderModel.setPageName(pageName);
    }

    /**
     * 创建订单请求
     *
     * @param orderReqModel Model
     */
    public void addOrder(OrderReqModel orderReqModel, UserInfoModel infoModel) {
        // Returns before the dialog is shown, so no request is sent and no dialog is left open
        // without a view.
        if (isNotViewAttached()) {
            return;
        }
        ((YyxCashierH5View) getView()).showDialog();
        Map<String, Object> params = params2Map(infoModel.uid, orderReqModel, infoModel);

        h5Model.createPayOrder(params, null, new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                handleAddOrderResponse(s);
            }

            @Override
            public void onFailure(String result, int code) {
                // Transport failure: the raw message and numeric code are wrapped in a result
                // model and flagged as a network error (true).
                YyxAddOrderResModel model = new YyxAddOrderResModel();
                model.custom_message = result;
                model.code = String.valueOf(code);
                if (isViewAttached()) {
                    ((YyxCashierH5View) getView()).onAddOrderResult(model, true);
                }
            }

            @Override
            public void onComplete() {
                // Hides the dialog shown above; checked again because the view may have detached
                // while the request ran.
                if (isViewAttached()) {
                    ((YyxCashierH5View) getView()).hideDialog();
                }
            }

            private void handleAddOrderResponse(String response) {
                try {
                    YyxAddOrderResModel addOrderModel = new Gson().fromJson(response, YyxAddOrderResModel.class);
                    // Only the string "0" counts as success; a missing code (null) falls to the
                    // error branch.
                    if (TextUtils.equals("0", addOrderModel.code)) {
                        if (isViewAttached()) {
                            ((YyxCashierH5View) getView()).onAddOrderSuccess(addOrderModel);
                        }
                    } else {
                        // Builds user-facing text from the server message, message and code;
                        // reported with isNetWorkError false because the server did answer.
                        addOrderModel.custom_message = ErrorCodeMessages.resolveErrorMessage(addOrderModel.server_message, addOrderModel.message, addOrderModel.code);
                        if (isViewAttached()) {
                            ((YyxCashierH5View) getView()).onAddOrderResult(addOrderModel, false);
                        }
                    }
                } catch (Throwable tx) {
                    // Any throwable here, including malformed JSON, a null parse result or an
                    // exception from the view's onAddOrderSuccess, ends in a fixed code -11 result
                    // flagged as a network error.
                    UserInfoUtils.logExData("pay", tx);
                    YyxAddOrderResModel rModel = new YyxAddOrderResModel();
                    rModel.custom_message = "前方拥堵请稍候";
                    rModel.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        ((YyxCashierH5View) getView()).onAddOrderResult(rModel, true);
                    }
                }
            }
        });

    }


    public void queryPayOrder(String orderNo, final String payType, UserInfoModel infoModel) {
        Log.i("YyxCashierH5Presenter", "queryPayOrder: ");

        // Same early return as addOrder: no view means no dialog and no request.
        if (isNotViewAttached()) {
            return;
        }
        ((YyxCashierH5View) getView()).showDialog();
        // Only order number, uid and access_key are sent; payType stays on the client and is just
        // echoed back to the view.
        Map<String, Object> querymap = buildQueryParams(orderNo, infoModel);


        queryOrderModel.execute(querymap, new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                handleQueryResponse(s);
            }

            @Override
            public void onFailure(String result, int code) {
                Log.i("YyxCashierH5Presenter", "queryFailure: " + result + " code: " + code);
                // Unlike addOrder, transport failures use the same onQueryResult callback as
                // server errors, so the view can tell them apart only by code.
                YyxQueryOrderResModel resModel = new YyxQueryOrderResModel();
                resModel.custom_message = result;
                resModel.code = String.valueOf(code);
                if (isViewAttached()) {
                    ((YyxCashierH5View) getView()).onQueryResult(resModel, payType);

                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    ((YyxCashierH5View) getView()).hideDialog();
                }
            }

            private void handleQueryResponse(String response) {
                Log.i("YyxCashierH5Presenter", "querySuccess: " + response);
                try {

                    YyxQueryOrderResModel queryModel = new Gson().fromJson(response, YyxQueryOrderResModel.class);
                    // Same success rule as addOrder: only code "0" reaches onQuerySuccess.
                    if (TextUtils.equals("0", queryModel.code)) {

                        if (isViewAttached()) {
                            ((YyxCashierH5View) getView()).onQuerySuccess(queryModel, payType);
                        }

                    } else {
                        queryModel.custom_message = ErrorCodeMessages.resolveErrorMessage(queryModel.server_message, queryModel.message, queryModel.code);

                        if (isViewAttached()) {
                            ((YyxCashierH5View) getView()).onQueryResult(queryModel, payType);
                        }
                    }

                } catch (Throwable tx) {
                    // Parse or view errors become code -11 with the same fixed message addOrder
                    // uses.
                    UserInfoUtils.logExData("pay", tx);

                    YyxQueryOrderResModel resModel = new YyxQueryOrderResModel();
                    resModel.custom_message = "前方拥堵请稍候";
                    resModel.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        ((YyxCashierH5View) getView()).onQueryResult(resModel, payType);
                    }

                }

            }
        });
    }

    /**
     * Not guarded by isViewAttached, so payment starts even with no view; only the finish callback
     * checks for one.
     */
    public void startPay(String payParams, String payType) {
        YyxLoginManager.getInstance().pay(payParams, payType, new YyxPayCallback() {
            @Override
            public void messageInit(int state, String message, String channel) {

            }

            @Override
            public void onStatusChanged(int state, String message, String channel) {

            }

            @Override
            public void onPayFinish(int state, String message, final String channel) {
                Log.i("YyxCashierH5Presenter", "payFinish: code: " + state + " message: " + message + " payType: " + channel);

                // The view is updated on the main thread
                final int finalCode = state;
                // These copies give the Runnable fixed values to capture.
                final String finalMessage = message;
                final String finalPayType = channel;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked when the Runnable runs, since the view may detach between the
                        // post and its execution.
                        if (isViewAttached()) {
                            ((YyxCashierH5View) getView()).onPayFinish(finalCode, finalMessage, finalPayType);
                        }
                    }
                });

            }

            @Override
            public void onReport(String s, Map<String, String> map) {
                // Adds the message to the caller's map in place, then sends that whole map to the
                // log service.
                map.put("msg", s);
                // The log service is looked up by route on every report rather than held in a
                // field.
                ILogService at = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
                at.logData("cloud_game_report", "cloudgame", "3", map);
            }
        });
    }

    /**
     * Used by queryPayOrder; infoModel is read without a null check, so it must be non-null.
     */
    public final Map<String, Object> buildQueryParams(String orderNo, UserInfoModel infoModel) {
        Map<String, Object> params = new HashMap<>();

        params.put("order_no", orderNo);// 订单号
        params.put("uid", infoModel.uid);  					//用户id
        params.put("access_key", infoModel.access_key); 	//用户token

        return params;
    }


}
