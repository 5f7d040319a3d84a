/*
 * Bridges the app's ad-task service to the TaskLoader singleton. initAdTask wires one
 * TasksProvider in as all three of its providers, and the login, pay and custom-event trackers
 * forward conversions to TaskLoader. Login and pay first ask the strategy endpoint through
 * AdsStrategyModel, sending the event type, ad channel fields taken from the stored ad info, and a
 * fresh request id. They report to TaskLoader when the reply's status is 1 or when the request
 * fails. Custom events can be limited to one per user through AppEventRecorder, and every tracker
 * returns at once unless TaskLoader reports a valid ad package.
 */
package com.calvalio.adtasks;

import android.content.Context;

import com.base.ibasetask.TaskLoader;
import com.base.ibasetask.TaskType;
import com.base.router.utils.TextUtils;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.service.IAdTasksService;
import com.calvalio.base.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsTaskProvider implements IAdTasksService {

    public static final String CHANNEL = "1001";

    /**
     * Created on the first once-per-user custom event that has a uid, then reused; it stays null
     * until then.
     */
    public AppEventRecorder appValidEventsManager;

    @Override public void init(Context context) {
    }

    @Override public void initAdTask(Context context) {
        // A new TasksProvider is made on each call, and that one instance serves as the config,
        // tracking and task-callback provider together.
        TasksProvider provider = new TasksProvider();
        JSONObject channel = new JSONObject();
        try {
            channel.put("key_byte_rangers_channel", CHANNEL);
        } catch (JSONException ignored) {
        }
        TaskLoader.instance
                .init(context, CommonUtils.getResumedActivity(), channel, provider, provider,
                        provider);
    }

    @Override public void setUniqueID(String uid) {
        TaskLoader.instance.setUniqueID(uid, null);
    }

    @Override public void loginTracker(Context activity) {
        // Returns before building params or making any network call when the package is not a
        // valid ad package.
        if (!TaskLoader.instance.isValidAdPackage()) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("event_type", TaskType.CONVERSION_LOGIN.name());
        buildCommonParameters(params);
        // A new random id for every call, so repeated logins are sent as distinct requests.
        params.put("request_id", UUID.randomUUID().toString());

        //请求广告策略
        new AdsStrategyModel().execute(params, new ResultCallback<String>() {
            @Override public void onSuccess(String response) {

                handleLoginResponse(response);
            }

            // Any failure, including a reply that cannot be parsed below, still reports the
            // first-login event, so the login conversion is reported even when the strategy
            // request fails.
            @Override public void onFailure(String message, int code) {
                TaskLoader.instance.onFirstLoginEvent(null, null);
            }

            @Override public void onComplete() {

            }

            private void handleLoginResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int status = json.optInt("status");
                    // A status other than 1 reports nothing; so does a missing status, because
                    // optInt gives 0.
                    if (status == 1) {
                        TaskLoader.instance.onFirstLoginEvent(null, null);
                    }
                } catch (Throwable e) {
                    onFailure(e.getMessage(), -1);
                }
            }
        });
    }

    @Override public void payTracker(Context activity, OrderReqModel reqModel, String orderNo,
            String channel) {
        if (!TaskLoader.instance.isValidAdPackage()) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("event_type", TaskType.CONVERSION_PAY.name());
        //封装公用参数
        buildCommonParameters(params);
        params.put("order_no", orderNo);
        // The amount is the money value divided by 100, for example 500 gives 5; the failure
        // fallback below uses the same division for its gold amount.
        params.put("event_val", reqModel.getMoney() / 100);
        params.put("request_id", UUID.randomUUID().toString());

        new AdsStrategyModel().execute(params, new ResultCallback<String>() {
            @Override public void onSuccess(String response) {
                handlePayResponse(response);
            }

            // On failure a single pay event is sent, built from the request model and the original
            // order number, with no key_goods_index.
            @Override public void onFailure(String message, int code) {
                try {
                    JSONObject params = new JSONObject();
                    params.put("key_goods_golds", String.valueOf(reqModel.getMoney() / 100));
                    params.put("key_goods_success", "true");
                    params.put("key_goods_channel", channel);
                    params.put("key_goods_money_type", reqModel.getCurrency());
                    params.put("key_goods_name", reqModel.getProduct_name());
                    params.put("key_goods_number", 1);
                    params.put("key_goods_type", "gift");
                    params.put("key_goods_id", orderNo);

                    // Exceptions while building this event are swallowed, so in that case nothing
                    // is sent.
                    TaskLoader.instance.onPayEvent(params.toString(), null);
                } catch (Throwable e) {

                }
            }

            @Override public void onComplete() {

            }

            private void handlePayResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int status = json.optInt("status");
                    if (status == 1) {
                        // An empty or missing order_no in the reply falls back to the order number
                        // passed in.
                        String responseOrderNo = json.optString("order_no");
                        if (TextUtils.isEmpty(responseOrderNo)) {
                            responseOrderNo = orderNo;
                        }
                        // One pay event is sent per entry, carrying the entry as its gold amount
                        // and its position as key_goods_index. For event_vals ["3","5"], two
                        // events go out with index 0 and 1. A status of 1 with no entries sends
                        // nothing.
                        JSONArray eventVals = json.optJSONArray("event_vals");
                        if (eventVals != null && eventVals.length() > 0) {
                            for (int i = 0; i < eventVals.length(); i++) {
                                JSONObject params = new JSONObject();
                                params.put("key_goods_golds", eventVals.optString(i));
                                params.put("key_goods_success", "true");
                                params.put("key_goods_channel", channel);
                                params.put("key_goods_money_type", reqModel.getCurrency());
                                params.put("key_goods_name", reqModel.getProduct_name());
                                params.put("key_goods_number", 1);
                                params.put("key_goods_type", "gift");
                                params.put("key_goods_id", responseOrderNo);
                                params.put("key_goods_index", i);

                                TaskLoader.instance.onPayEvent(params.toString(), null);
                            }
                        }
                    }
                } catch (Throwable e) {
                    // A bad reply, or an error while building events partway through the loop,
                    // falls back to the single failure event. Events already sent by the loop can
                    // therefore be followed by that one.
                    onFailure(e.getMessage(), -1);
                }
            }
        });
    }

    @Override public void onCustomEvent(String key, JSONObject params, boolean oncePerUser) {

        if (!TaskLoader.instance.isValidAdPackage()) {
            return;
        }

        if (TextUtils.isEmpty(key)) {
            return;
        }
        String uid = UpDataModel.getUid();
        // Without a uid the once-per-user rule cannot be applied, so the event goes through the
        // else branch and is sent every time.
        if (oncePerUser && !TextUtils.isEmpty(uid)) {
            if (appValidEventsManager == null) {
                appValidEventsManager =
                        new AppEventRecorder(CommonUtils.getApplication());
            }
            if (appValidEventsManager.isRecorded(key, uid)) {
                return;
            }
            // The mark is written before the event is sent, so the key counts as recorded for this
            // uid even if the sending fails.
            appValidEventsManager.markRecorded(key, uid);
            TaskLoader.instance.onCustomEvent(key, params, null);
        } else {
            TaskLoader.instance.onCustomEvent(key, params, null);
        }
    }

    /**
     * Fills ad_channel_id and ad_f from the JSON in the stored ad info, preferring media_channel
     * and using track_ad_f when it is empty. If the ad info is not valid JSON, both fields are
     * left out. If a key is merely absent, optString puts an empty string.
     */
    public void buildCommonParameters(Map<String, Object> params) {
        try {
            JSONObject adJson = new JSONObject(UpDataModel.getAd_info());
            params.put("ad_channel_id", adJson.optString("track_ad_channel_id"));
            String mediaChanel = adJson.optString("media_channel");
            if (TextUtils.isEmpty(mediaChanel)) {
                mediaChanel = adJson.optString("track_ad_f");
            }
            params.put("ad_f", mediaChanel);
        } catch (Throwable ignored) {

        }
    }
}
