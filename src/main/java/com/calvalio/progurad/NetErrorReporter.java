/*
 * Sends a network error's code and message as a "net_error" event through EventLoggerImpl,
 * swallowing any Exception thrown while logging.
 */
package com.calvalio.progurad;

import java.util.HashMap;
import java.util.Map;

public class NetErrorReporter {
    public static void logNetError(final String code, final String message) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("code", code);
            params.put("message", message);
            new EventLoggerImpl().logData("net_error", "", "3", params);
        } catch (Exception e) {
            //ignore
        }
    }
}
