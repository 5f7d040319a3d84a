package com.obratix.android.utils;

import java.util.List;

public class RegionStore {
    public static final List<AreaUtil.Area> entries = AreaUtil.areaList;
    public static int currentIndex;
}
