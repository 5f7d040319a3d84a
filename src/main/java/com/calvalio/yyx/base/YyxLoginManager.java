package com.calvalio.yyx.base;

import android.content.Context;

import com.vallerex.cloudgame.message.CloudGameMessage;
import com.vallerex.cloudgame.message.CloudGameMessageListener;
import com.vallerex.cloudgame.message.CloudGamePayMessageListener;

import java.util.HashMap;

/**
 * Login and payment inside a cloud-game host, over the host's message channel (CloudGameMessage).
 */
public class YyxLoginManager {
    private static final YyxLoginManager INSTANCE = new YyxLoginManager();

    public static YyxLoginManager getInstance() {
        return INSTANCE;
    }

    public void startLogin(Context context, final YyxLoginCallback callback) {
        CloudGameMessage.getInstance().init(context, new CloudGameMessageListener() {
            @Override
            public void sdkInit(int code, String message) {
                if (code != 0) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void messageInit(int code, String message, String rsaKey) {
            }

            @Override
            public void messageInitLogin(int code, String message, String token, String extra, boolean enablePay) {
                callback.onResult(code, message, token, extra, enablePay);
            }

            @Override
            public void messageCustom(int code, String message, String data) {
            }

            @Override
            public void reportTrackT(String message, HashMap<String, String> data) {
                callback.onReport(message, data);
            }
        });
    }

    public void pay(String payParams, String payType, final YyxPayCallback callback) {
        CloudGameMessage.getInstance().pay(payParams, payType, new CloudGamePayMessageListener() {
            @Override
            public void messageInit(int code, String message, String data) {
                callback.messageInit(code, message, data);
            }

            @Override
            public void messagePayStart(int code, String message, String data) {
                callback.onStatusChanged(code, message, data);
            }

            @Override
            public void messagePayFinish(int code, String message, String data) {
                callback.onPayFinish(code, message, data);
            }

            @Override
            public void reportTrackT(String message, HashMap<String, String> data) {
                callback.onReport(message, data);
            }
        });
    }
}
