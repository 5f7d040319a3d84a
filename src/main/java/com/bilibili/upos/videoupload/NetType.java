/*
 * Integer codes for network kinds, from Wi-Fi through no connection to 2G/3G, 4G and 5G, for int
 * values that lint checks.
 */
package com.bilibili.upos.videoupload;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops the annotation from bytecode, so only lint enforces the 1 to 7 set; at
 * runtime the values are plain ints.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({NetType.NET_TYPE_WIFI, NetType.NET_TYPE_MOBILE, NetType.NET_TYPE_NO_CONNECTION, NetType.NET_TYPE_OTHER,
        NetType.NET_TYPE_2G_3G, NetType.NET_TYPE_4G, NetType.NET_TYPE_5G})
public @interface NetType {

    /**
     * WIFI 网络
     */
    int NET_TYPE_WIFI = 1;

    /**
     * 手机流量网络
     */
    int NET_TYPE_MOBILE = 2;

    /**
     * 无网络
     */
    int NET_TYPE_NO_CONNECTION = 3;

    /**
     * 其他网络
     */
    int NET_TYPE_OTHER = 4;

    /**
     * 2G，3G,
     */
    int NET_TYPE_2G_3G = 5;

    /**
     * 4G网络
     */
    int NET_TYPE_4G = 6;

    /**
     * 5G网络
     */
    int NET_TYPE_5G = 7;
}
