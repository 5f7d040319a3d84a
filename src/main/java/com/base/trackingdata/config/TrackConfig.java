/*
 * Holds the tuning values of the tracking pipeline, such as report interval, batch size,
 * Wi-Fi-only mode and local log limits, all kept as strings. Each field starts from the matching
 * TrackConstants default, so a freshly built instance matches TrackConfigHelper.defaultConfig().
 * The snake-style accessors read and write the camelCase fields.
 */
package com.base.trackingdata.config;

import com.base.trackingdata.constants.TrackConstants;

import java.io.Serializable;

public class TrackConfig implements Serializable {
    /**
     * Values are strings, so consumers must parse them. A value filled from stored JSON can be
     * empty if its key was missing there.
     */
    public String logEnable = TrackConstants.LOGENABLE;// 事件日志是否允许本地记录
    public String wifiOnly = TrackConstants.WIFIONLY;//是否只在wifi环境下上报
    public String interval = TrackConstants.INTERVAL;//自动上报间隔时间
    public String maxinterval = TrackConstants.MAXNTERVAL;
    public String batchCount = TrackConstants.BACHCOUNT;//日志按批上报数量
    public String logStale = TrackConstants.LOGSTALE;//日志超过有效期，自动上报
    public String logLevel = TrackConstants.LOGLEVEL;
    public String cacheThreshold = TrackConstants.CACHTHRESHOLD;
    public String localFactor = TrackConstants.LOCALFACTOR;
    /**
     * Its default is the "300000" in TrackConstants.LOGCOUNT; the constant's name differs from the
     * field's, so search for LOGCOUNT when changing it.
     */
    public String localMaxCount=TrackConstants.LOGCOUNT;

    public TrackConfig() {
    }

    /**
     * Accessor names use underscores, while TrackConfigHelper reads and writes JSON with camelCase
     * keys such as logEnable.
     */
    public String getLog_enable() {
        return logEnable;
    }

    public void setLog_enable(String log_enable) {
        this.logEnable = log_enable;
    }

    public String getWifi_only() {
        return wifiOnly;
    }

    public void setWifi_only(String wifi_only) {
        this.wifiOnly = wifi_only;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getMaxinterval() {
        return maxinterval;
    }

    public void setMaxinterval(String maxinterval) {
        this.maxinterval = maxinterval;
    }

    public String getBatch_count() {
        return batchCount;
    }

    public void setBatch_count(String batch_count) {
        this.batchCount = batch_count;
    }

    public String getLog_stale() {
        return logStale;
    }

    public void setLog_stale(String log_stale) {
        this.logStale = log_stale;
    }

    public String getLog_level() {
        return logLevel;
    }

    public void setLog_level(String log_level) {
        this.logLevel = log_level;
    }

    public String getCache_threshold() {
        return cacheThreshold;
    }

    public void setCache_threshold(String cache_threshold) {
        this.cacheThreshold = cache_threshold;
    }

    public String getLocal_factor() {
        return localFactor;
    }

    public void setLocal_factor(String local_factor) {
        this.localFactor = local_factor;
    }

    public String getLocal_max_count() {
        return localMaxCount;
    }

    public void setLocal_max_count(String local_max_count) {
        this.localMaxCount = local_max_count;
    }
}
