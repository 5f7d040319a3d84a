package com.calvalio.progurad;

import com.base.router.launcher.Router;
import com.calvalio.base.service.ILogService;
import com.gs.general.base.constants.EventType;

import java.util.Map;

/** Hands events to the SDK's log service; dropped while no log service is registered. */
public class EventLoggerImpl implements EventLogger {
    private static ILogService service() {
        return (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
    }

    @Override
    public void logEvent(String eventId, String eventName, EventType eventType, Map<String, String> extras) {
        ILogService s = service();
        if (s != null) s.trackProductEvent(eventId, eventName, com.calvalio.base.constants.EventType.convertFromType(eventType.getType()), extras);
    }

    @Override
    public void logData(String eventId, String eventName, String dataType, Map<String, String> extras) {
        ILogService s = service();
        if (s != null) s.logData(eventId, eventName, dataType, extras);
    }

    @Override
    public void trackProductEvent(String productId, String eventName, Map<String, String> extras) {
        ILogService s = service();
        if (s != null) s.trackProductEvent(productId, eventName, extras);
    }
}
