package com.vallerex.cloudgame.message;

import java.util.HashMap;

/** Login side of the cloud game channel; code 0 is success, -1 failure. */
public interface CloudGameMessageListener {
    void sdkInit(int code, String message);

    void messageInit(int code, String message, String rsaKey);

    void messageInitLogin(int code, String message, String accessKey, String buvid, boolean enablePay);

    void messageCustom(int code, String message, String data);

    void reportTrackT(String message, HashMap<String, String> data);
}
