/*
 * Sends analytics events to an ILogService resolved through the Router path on every call. Any
 * failure, including a missing service, is swallowed, so logging never throws to the caller.
 */
package com.calvalio.base.utils;

import com.base.router.launcher.Router;
import com.calvalio.base.service.ILogService;

import java.util.Map;

public class LogUtils {

    public static void trackData(String scrPage, String eventKey, Map<String, String> values) {
        try {
            ILogService logService = (ILogService) Router.getInstance()
                    .build("/gsc_log_interface_library/LogInterface")
                    .navigation();
            logService.logData(scrPage, "", eventKey, values);
        } catch (Throwable th) {
        }
    }


    public static void trackData(String modelKey, String domainKey, String scrPage, boolean isClick, String type, Map<String, String> values) {
        try {
            ILogService logService = (ILogService) Router.getInstance()
                    .build("/gsc_log_interface_library/LogInterface")
                    .navigation();

            if (isClick) {
                // The service takes domainKey before modelKey, the reverse of this method's
                // parameter order.
                logService.trackDataClick(scrPage, domainKey, modelKey, type, values);
            } else {
                logService.trackDataPageView(scrPage, domainKey, modelKey, type, values);
            }
        } catch (Throwable th) {
        }

    }
}
