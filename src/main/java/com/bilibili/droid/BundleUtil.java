/*
 * Reads typed values from a possibly null Bundle and falls back to a caller default when the key
 * is absent, the stored type does not fit or parsing fails. Each typed getter boxes its optional
 * default and passes it to getBasic, where the default's class decides both which stored type is
 * accepted and what type a stored String is parsed into.
 */
package com.bilibili.droid;

import android.os.Bundle;

public class BundleUtil {

    public static String KEY_DEFAULT_EXTRA_BUNDLE = "default_extra_bundle";

    @SuppressWarnings("unchecked")
    public static <T> T getBasic(Bundle bundle, String key, T defaultValue) {
        if (bundle == null) {
            return defaultValue;
        }

        try {
            Object vu = bundle.get(key);
            if (vu == null) {
                return defaultValue;
            }

            // A value is returned only when its runtime class equals the default's class, so a
            // stored Long under an Integer default ends in the default. A stored String is parsed
            // instead: with Integer default 5, a stored "42" gives 42, while "abc" throws during
            // parsing and gives 5.
            if (defaultValue.getClass() == vu.getClass()) {
                return (T) vu;
            } else if (vu instanceof String) {
                return (T) toObject(defaultValue.getClass(), (String) vu);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

    /**
     * Picks the parser from the boxed target class. Boolean.parseBoolean never throws and gives
     * false for anything but "true" in any case, and an unlisted class gets the raw String back.
     */
    private static Object toObject(Class clazz, String value) {

        if (Boolean.class == clazz) {
            return Boolean.parseBoolean(value);
        }

        if (Byte.class == clazz) {
            return Byte.parseByte(value);
        }

        if (Short.class == clazz) {
            return Short.parseShort(value);
        }

        if (Integer.class == clazz) {
            return Integer.parseInt(value);
        }

        if (Long.class == clazz) {
            return Long.parseLong(value);
        }

        if (Float.class == clazz) {
            return Float.parseFloat(value);
        }

        if (Double.class == clazz) {
            return Double.parseDouble(value);
        }

        return value;
    }

    public static boolean getBoolean(Bundle bundle, String key, boolean... defaultValue) {
        // Only the first vararg is used. With none passed, getBoolean defaults to false, the
        // numeric getters to zero and getString to the empty string.
        return getBasic(bundle, key, defaultValue != null && defaultValue.length > 0 && defaultValue[0]);
    }

    public static Byte getByte(Bundle bundle, String key, Byte... defaultValue) {
        return getBasic(bundle, key, defaultValue != null && defaultValue.length > 0 ? defaultValue[0] : 0);
    }

    public static Short getShort(Bundle bundle, String key, Short... defaultValue) {
        return getBasic(bundle, key, defaultValue != null && defaultValue.length > 0 ? defaultValue[0] : 0);
    }

    public static Integer getInteger(Bundle bundle, String key, Integer... defaultValue) {
        return getBasic(bundle, key, defaultValue != null && defaultValue.length > 0 ? defaultValue[0] : 0);
    }

    public static long getLong(Bundle bundle, String key, long... defaultValue) {
        return getBasic(bundle, key, defaultValue != null && defaultValue.length > 0 ? defaultValue[0] : 0L);
    }

    public static Float getFloat(Bundle bundle, String key, Float... defaultValue) {
        return getBasic(bundle, key, defaultValue != null && defaultValue.length > 0 ? defaultValue[0] : 0);
    }

    public static String getString(Bundle bundle, String key, String... defaultValue) {
        return getBasic(bundle, key, defaultValue != null && defaultValue.length > 0 ? defaultValue[0] : "");
    }
}
