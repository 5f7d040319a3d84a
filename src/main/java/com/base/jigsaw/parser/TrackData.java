package com.base.jigsaw.parser;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking data attached to a page element.
 */
public class TrackData {
    public String page_name;
    public String event_id;
    public String module;
    public String log_level;
    public Map<String, String> extra = new HashMap<>();

    public String getPageName() { return page_name; }
    public String getEventId() { return event_id; }
    public String getModule() { return module; }
    public Map<String, String> getExtra() { return extra; }
}
