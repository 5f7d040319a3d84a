package com.obratix.android.model;

import android.os.Build;

/** The game's identity and the SDK's, as the account screens send them. */
public class SdkFlags {
    public static String appId, appKey, channel, channelId, gameId, key, merchantId, packageName, serverId, subId, wechatAppId;
    public static String clientVersion = "1", version = "1", platform = "3", platformId = "3", sdkName = "ObraTix", sdkVersion = "6.11.0";
    public static String osVersion = Build.VERSION.RELEASE;
    /** Only phone-number login is offered. */
    public static boolean phoneLoginOnly;
}
