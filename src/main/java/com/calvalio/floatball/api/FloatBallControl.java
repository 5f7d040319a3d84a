package com.calvalio.floatball.api;

import com.calvalio.base.interfaces.CommonInterface;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * State of the float ball: the server's ball config (switch, menu entries, customer service
 * contacts) and whether the player hid the ball for this run.
 */
public class FloatBallControl {
    private static final FloatBallControl INSTANCE = new FloatBallControl();

    public interface Callback {
        void result(Object o);
    }

    public JSONObject config = new JSONObject();
    public boolean enabled;
    public boolean hidden;
    public boolean liveOn;

    public static FloatBallControl getInstance() {
        return INSTANCE;
    }

    public void init() {
        hidden = false;
    }

    /** Fetches the ball config; the callback gets whether the ball is on. */
    public void requestPlugin(final Callback callback) {
        CommonInterface.requestPost(new HashMap<String, Object>(), CommonInterface.HOST_FLOAT_BALL, CommonInterface.FLOATING_INIT, new StringCallback() {
            @Override
            public void onSuccess(Request request, String body) {
                try {
                    JSONObject json = new JSONObject(body);
                    JSONObject data = json.optJSONObject("data");
                    if (json.optInt("code", -1) == 0 && data != null) {
                        config = data;
                        enabled = data.optInt("float_ball") == 1;
                    }
                } catch (Throwable ignored) {
                }
                callback.result(enabled);
            }

            @Override
            public void onError(Request request, HttpException e) {
                callback.result(false);
            }
        });
    }

    /** The menu entries, each with a "type" and a "title". */
    public JSONArray menus() {
        JSONArray menus = config.optJSONArray("menus");
        return menus == null ? new JSONArray() : menus;
    }

    public JSONArray customerServices() {
        JSONArray list = config.optJSONArray("customer_service");
        return list == null ? new JSONArray() : list;
    }
}
