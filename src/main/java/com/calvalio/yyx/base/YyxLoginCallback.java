package com.calvalio.yyx.base;

import java.util.Map;

/**
 * Results of a cloud-game login: the token the cloud host hands over, errors and reports.
 */
public interface YyxLoginCallback {
    void onResult(int code, String message, String token, String extra, boolean enablePay);

    void onError(int code, String message);

    void onReport(String message, Map<String, String> data);
}
