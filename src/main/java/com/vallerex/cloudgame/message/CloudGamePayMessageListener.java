package com.vallerex.cloudgame.message;

import java.util.HashMap;

/** Pay side of the cloud game channel; code 0 is success, -1 failure. */
public interface CloudGamePayMessageListener {
    void messageInit(int code, String message, String rsaKey);

    void messagePayStart(int code, String message, String data);

    void messagePayFinish(int code, String message, String orderId);

    void reportTrackT(String message, HashMap<String, String> data);
}
