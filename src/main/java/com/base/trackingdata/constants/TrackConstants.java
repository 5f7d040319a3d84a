/*
 * Default values and fixed identifiers for the tracking SDK. The numeric settings are strings to
 * match TrackConfig's String fields, and both TrackConfig and defaultConfig copy them.
 */
package com.base.trackingdata.constants;

public class TrackConstants {
    public static final String WIFIONLY = "false";//是否只在wifi环境下上报
    public static final String INTERVAL = "10";//自动上报间隔时间
    public static final String MAXNTERVAL = "300";
    public static final String BACHCOUNT = "40";//日志按批上报数量
    public static final String LOGSTALE = "10000";//日志超过有效期，自动上报
    public static final String LOGLEVEL = "1";//上报日志等级
    public static final String LOGENABLE = "true";//事件日志是否允许本地记录
    public static final String REPORT_PATH = "/collector/api/report";
    public static final String CACHTHRESHOLD = "20";//日志的缓存的阈值
    public static final String LOCALFACTOR = "2";
    /**
     * Default for TrackConfig.localMaxCount, despite the different name.
     */
    public static final String LOGCOUNT = "300000";//本地日志最大条数
    /**
     * Unlike the others, these four are not final and can be reassigned at runtime.
     */
    public static String APPID = "L-EVENT-TRACING-SDK";
    public static String TOPICID = "EVENT-LOG-TOPIC";
    public static String TOPIC_ID_PROBE_NETWORK = "EVENT-LOG-TOPIC-NETWORK";
    public static String PROBE_NETWORK_EVENT_ID="probe_network";
    public static final String TRACK_VERSION = "2.3.1";
    public static final String TRACK_CONFIG = "TRACK_CONFIG";
    public static final String TRACKID = "TRACKID";
    public static final String LOGINID = "LOGINID";
    /**
     * Kept as a string like the other limits.
     */
    public static final String MAXREPORTCOUNT = "1000"; //最多上报配置条数

}
