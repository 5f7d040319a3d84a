package com.calvalio.yyx.base;

import java.util.Map;

/**
 * Stages of a cloud-game payment; channel is the pay type or order the cloud host reports.
 */
public interface YyxPayCallback {
    void messageInit(int state, String message, String channel);

    void onStatusChanged(int state, String message, String channel);

    void onPayFinish(int state, String message, String channel);

    void onReport(String message, Map<String, String> data);
}
