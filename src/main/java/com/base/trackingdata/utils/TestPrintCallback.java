package com.base.trackingdata.utils;

/**
 * Receives each report body before it is sent, for test output.
 */
public interface TestPrintCallback {
    void onPrint(String log);
}
