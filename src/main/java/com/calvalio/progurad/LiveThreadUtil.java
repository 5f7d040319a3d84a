/*
 * Offers static calls that flush LiveBuffer, one of them also returning an empty string.
 */
package com.calvalio.progurad;

import java.util.concurrent.Executors;

public final class LiveThreadUtil {
    static {
        Executors.newSingleThreadExecutor();
    }

    public static void doNothing() {
    }

    public static void flushBuffers() {
        LiveBuffer.flush();
    }

    public static String flushBuffersAndReturnEmpty() {
        LiveBuffer.flush();
        return "";
    }
}
