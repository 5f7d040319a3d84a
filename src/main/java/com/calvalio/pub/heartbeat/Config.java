/*
 * Holds constants for heartbeat reporting: the hot-config CDN address, game info and realtime API
 * hosts, interval defaults copied from HeartDefaults, and the service class that handles the data.
 */
package com.calvalio.pub.heartbeat;

import com.calvalio.base.heartBeat.constant.HeartDefaults;
import com.calvalio.base.heartBeat.service.DataService;

public class Config {
    public static final String CDN_URL = "https://static.cdn.example/gamesdk/dataSdkHotConfig.json";
    public static final int CURRENT_ENV = 0;
    public static final String DEFAULT_RELATIVE_APPS = "[\"tv.danmaku.bili\",\"com.bilibili.qing\",\"com.bilibili.comic\"]";
    public static final String GAME_INFO_URL = "http://game-info.example/";
    public static final String GAME_INFO_URL_NET = "https://gameinfo.example/";
    /**
     * The plain-HTTP lists are empty arrays, while their HTTPS counterparts hold two hosts each.
     */
    public static final String[] HTTP_LIST = new String[0];
    public static final String[] HTTPS_LIST = {"https://line3-realtime-api.example",
            "https://line1-realtime-api.example"};
    public static final String[] GAMESDK_FREE_DATA_URL = new String[0];
    public static final String[] GAMESDK_FREE_DATA_SECURE_URL = {"https://line1-sdk-app-api.example",
            "https://line3-sdk-app-api.example"};
    public static final long INTERVAL_TIME = HeartDefaults.INTERVAL_TIME;
    public static final long MINIMUM_INTERVAL_TIME = HeartDefaults.MINIMUM_INTERVAL_TIME;
    public static final Class<?> SERVICE_CLASS = DataService.class;
    /**
     * Unlike the other fields, this one is not final, so it can be reassigned at run time.
     */
    public static String EVENT_ID = "heart_beat";
}
