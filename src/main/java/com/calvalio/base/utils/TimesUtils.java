package com.calvalio.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimesUtils {
    /**
     * A login time in ms as a short description: 刚刚, N分钟前, N小时前, N天前, else the date.
     */
    public static String formatDateStr2Desc(String time) {
        try {
            long t = Long.parseLong(time);
            long diff = (System.currentTimeMillis() - t) / 60000L;
            if (diff < 1) return "刚刚";
            if (diff < 60) return diff + "分钟前";
            if (diff < 24 * 60) return diff / 60 + "小时前";
            if (diff < 30 * 24 * 60) return diff / (24 * 60) + "天前";
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(t));
        } catch (Throwable e) {
            return "";
        }
    }
}
