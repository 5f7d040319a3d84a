package com.calvalio.common_interface.interfaces;

import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.CommonInterface;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import org.json.JSONObject;

import okhttp3.Request;

public class CommonPresenter {
    /**
     * Syncs the clock with the server before a payment, so the signed order carries the server's
     * time. Runs in the background; a failure keeps the last offset.
     */
    public static void prepare() {
        CommonInterface.requestGet(null, GSCBaseConfig.getInstance().getCommNetList(), CommonInterface.TIME_CONF, new StringCallback() {
            @Override
            public void onSuccess(Request request, String body) {
                try {
                    long now = new JSONObject(body).getJSONObject("data").getLong("now");
                    GSCBaseConfig.getInstance().timeOffset = now - System.currentTimeMillis();
                } catch (Throwable ignored) {
                }
            }

            @Override
            public void onError(Request request, HttpException e) {
            }
        });
    }
}
