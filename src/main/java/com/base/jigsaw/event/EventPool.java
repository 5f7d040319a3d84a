package com.base.jigsaw.event;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The page actions by name; adding a name again replaces its action.
 */
public class EventPool {
    private static final EventPool INSTANCE = new EventPool();
    private final Map<String, BaseEvent> events = new ConcurrentHashMap<>();

    public static EventPool getInstance() {
        return INSTANCE;
    }

    public void addEvent(String name, BaseEvent event) {
        events.put(name, event);
    }

    public BaseEvent getEvent(String name) {
        return name == null ? null : events.get(name);
    }
}
