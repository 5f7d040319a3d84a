/*
 * Reads Android system properties by calling the static get(String) method of
 * android.os.SystemProperties through reflection. That method is looked up once when the class
 * loads. If the class or method cannot be found, both get overloads fall back to an empty string
 * or the caller's default.
 */
package com.bilibili.droid;

import com.bilibili.commons.StringUtils;

import java.lang.reflect.Method;

public class SystemProperties {

    /**
     * Resolved once during class initialisation; null here sends every get call down its fallback
     * path.
     */
    private static final Method getStringProperty = getMethod(getClass("android.os.SystemProperties"));

    private static Class<?> getClass(String className) {
        Class<?> result = null;
        try {
            result = Class.forName(className);
            if (result == null) {
                throw new ClassNotFoundException();
            }
        } catch (ClassNotFoundException ignored) {
            try {
                // A second attempt through the system class loader when Class.forName fails; a
                // miss there leaves the result null.
                result = ClassLoader.getSystemClassLoader().loadClass(className);
            } catch (ClassNotFoundException ignored2) {
            }
        }
        return result;
    }

    private static Method getMethod(Class<?> clazz) {
        if (clazz == null) {
            return null;
        }
        Method method = null;
        try {
            method = clazz.getMethod("get", new Class<?>[]{String.class});
        } catch (Exception ignored) {
        }
        return method;
    }

    public static String get(String key) {
        if (getStringProperty == null) {
            return "";
        }
        String result = "";
        try {
            Object Result = getStringProperty.invoke(null, key);
            result = Result != null ? Result.toString() : "";
            // The value is trimmed, and a null property value has already become "".
            return StringUtils.trimToEmpty(result);
        } catch (Exception ignored) {
        }
        return result;
    }

    public static String get(String key, String def) {
        if (getStringProperty == null) {
            return def;
        }
        String ret = def;
        try {
            // trimToNull turns a blank value such as "  " into null, so defaultString returns def;
            // a non-String result throws ClassCastException, which is caught and also yields def.
            ret = StringUtils.defaultString(StringUtils.trimToNull((String) getStringProperty.invoke(null, key)), def);
        } catch (Exception ignored) {

        }
        return ret;
    }
}
