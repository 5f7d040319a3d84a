package com.base.trackingdata.model;

import java.util.Map;

/**
 * One event as Track formats it, before it becomes a stored bean.
 */
public class TrackModel {
    public boolean force;
    public String event_id, page_name, model_name, trackType, logLevel, title, url;
    public Map<String, String> extension, commonDeviceInfo;
    public long logTime;

    public void setForce(boolean force) { this.force = force; }
    public void setEvent_id(String event_id) { this.event_id = event_id; }
    public void setExtension(Map<String, String> extension) { this.extension = extension; }
    public void setPage_name(String page_name) { this.page_name = page_name; }
    public void setModel_name(String model_name) { this.model_name = model_name; }
    public void setTrackType(String trackType) { this.trackType = trackType; }
    public void setLogLevel(String logLevel) { this.logLevel = logLevel; }
    public void setCommonDeviceInfo(Map<String, String> commonDeviceInfo) { this.commonDeviceInfo = commonDeviceInfo; }
    public void setLogTime(long logTime) { this.logTime = logTime; }
    public void setTitle(String title) { this.title = title; }
    public void setUrl(String url) { this.url = url; }
}
