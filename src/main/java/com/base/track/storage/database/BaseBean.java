package com.base.track.storage.database;

/**
 * One stored event row of the BaseBean table.
 */
public class BaseBean {
    public int logid;
    public String eventId, trackDetail, pageName, logType, user_id, deviceInfo, logLevel, trace_id, server_id, game_id,
            sdk_ver, app_id, model_name;
    public boolean is_focus, Uploaded, isWrite;
    public long logTime;
    public int trackSn;

    public int getLogid() { return logid; }
    public void setLogid(int logid) { this.logid = logid; }
    public String getEventId() { return eventId; }
    public void setEventId(String eventId) { this.eventId = eventId; }
    public String getTrackDetail() { return trackDetail; }
    public void setTrackDetail(String trackDetail) { this.trackDetail = trackDetail; }
    public String getPageName() { return pageName; }
    public void setPageName(String pageName) { this.pageName = pageName; }
    public String getLogType() { return logType; }
    public void setLogType(String logType) { this.logType = logType; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getDeviceInfo() { return deviceInfo; }
    public void setDeviceInfo(String deviceInfo) { this.deviceInfo = deviceInfo; }
    public String getLogLevel() { return logLevel; }
    public void setLogLevel(String logLevel) { this.logLevel = logLevel; }
    public String getTrace_id() { return trace_id; }
    public void setTrace_id(String trace_id) { this.trace_id = trace_id; }
    public String getServer_id() { return server_id; }
    public void setServer_id(String server_id) { this.server_id = server_id; }
    public String getGame_id() { return game_id; }
    public void setGame_id(String game_id) { this.game_id = game_id; }
    public String getSdk_ver() { return sdk_ver; }
    public void setSdk_ver(String sdk_ver) { this.sdk_ver = sdk_ver; }
    public String getApp_id() { return app_id; }
    public void setApp_id(String app_id) { this.app_id = app_id; }
    public String getModel_name() { return model_name; }
    public void setModel_name(String model_name) { this.model_name = model_name; }
    public boolean isIs_focus() { return is_focus; }
    public void setIs_focus(boolean is_focus) { this.is_focus = is_focus; }
    public boolean isUploaded() { return Uploaded; }
    public void setUploaded(boolean uploaded) { this.Uploaded = uploaded; }
    public long getLogTime() { return logTime; }
    public void setLogTime(long logTime) { this.logTime = logTime; }
    public int getTrackSn() { return trackSn; }
    public void setTrackSn(int trackSn) { this.trackSn = trackSn; }
}
