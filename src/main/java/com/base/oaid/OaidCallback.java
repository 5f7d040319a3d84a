package com.base.oaid;

public interface OaidCallback {
    /**
     * code 0 is success; delay is the fetch time in nanoseconds.
     */
    void onResult(int code, String msg, String oaid, long delay);
}
