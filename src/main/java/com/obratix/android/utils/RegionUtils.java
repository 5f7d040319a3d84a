package com.obratix.android.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RegionUtils {
    public static final Map<String, AreaUtil.Area> regionMap = new ConcurrentHashMap<>();
    public static String regionKey = "";
}
