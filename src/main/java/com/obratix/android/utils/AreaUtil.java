package com.obratix.android.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The phone area codes the server lists, and the one chosen (index). */
public class AreaUtil {
    public static class Area {
        public final String name;
        public final int code;

        public Area(String name, int code) {
            this.name = name;
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return name + " +" + code;
        }

        public int getCode() {
            return code;
        }
    }

    public static final List<Area> areaList = new CopyOnWriteArrayList<>();
    public static int index;

    public static void update(JSONArray list) {
        areaList.clear();
        RegionUtils.regionMap.clear();
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            if (o != null) {
                Area area = new Area(o.optString("name"), o.optInt("code"));
                areaList.add(area);
                RegionUtils.regionMap.put(area.name, area);
            }
        }
        select(0);
    }

    /** Makes the area at position i the chosen one, for every reader. */
    public static void select(int i) {
        if (i < 0 || i >= areaList.size()) {
            return;
        }
        index = RegionStore.currentIndex = i;
        RegionUtils.regionKey = areaList.get(i).name;
    }
}
