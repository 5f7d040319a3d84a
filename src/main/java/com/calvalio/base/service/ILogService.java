/*
 * Provider interface for logging and tracking records. Each record is tagged with a service, a
 * page name and a type, optionally carries a result, and takes a string map of extra fields. The
 * constants give shared key names, network error codes and type labels.
 */
package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.constants.EventType;

import java.util.Map;

public interface ILogService extends IProvider {
    String PARAM_STARTED = "started";
    String PARAM_ELAPSED = "elapsed";


    int ERROR_NET_CONNECTION = 10010;
    int ERROR_NET_SERVICE = 10011;

    String TYPE_MAIN = "MAIN";
    String TYPE_BUSINESS = "BUSINESS";
    String TYPE_NET = "NET";



    /**
     * BasePresenter2.logData calls this overload with type "3" rather than one of the TYPE_
     * labels.
     */
    void logData(String service, String pageName, String type, Map<String, String> params);

    void logData(String service, String pageName, String type, String result, Map<String, String> params);

    void trackDataClick(String service, String pageName, String type, String result, Map<String, String> params);

    void trackDataPageView(String service, String pageName, String type, String result, Map<String, String> params);

    void trackProductEvent(String service, String pageName, Map<String, String> params);

    void trackProductEvent(String service, String pageName, EventType eventType, Map<String, String> params);

}
