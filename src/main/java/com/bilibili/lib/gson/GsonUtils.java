/*
 * Wraps the one shared Gson instance from GsonKt to parse JSON text into untyped, Type-described
 * or Class-described objects. It also reads JsonElement values, mapping a null element to null or
 * 0.
 */
package com.bilibili.lib.gson;

import com.bilibili.commons.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class GsonUtils {

    /**
     * parse json string 2 object
     *
     * @return json string converted object
     */
    public static Object parse(String json) {
        // With Object.class, Gson builds its default containers: maps for objects, lists for
        // arrays, and Double for numbers.
        return GsonKt.getSGlobalGson().fromJson(json, Object.class);
    }

    /**
     * parse json string 2 typed object
     *
     * @param <T> generic type
     * @return json string converted object
     */
    public static <T> T parse(String json, Type typeOfT) {
        return GsonKt.getSGlobalGson().fromJson(json, typeOfT);
    }


    /**
     * 将json字符串转换成对象
     */
    public static <T> T parse(String json, Class<T> typeOfT) {
        return parse(json, typeOfT, false);
    }

    /**
     * 将json字符串转换成对象, 空字符串返回null
     */
    public static <T> T parse(String json, Class<T> typeOfT, boolean debug) {
        Gson gson = GsonKt.getSGlobalGson();
        // A null or empty string returns null before Gson is called.
        return StringUtils.isEmpty(json) ? null : gson.fromJson(json, typeOfT);
    }

    public static String getAsString(JsonElement jsonElement) {
        return jsonElement != null ? jsonElement.getAsString() : null;
    }

    public static int getAsInt(JsonElement jsonElement) {
        // A null element yields 0, which callers cannot tell apart from a real 0.
        return jsonElement != null ? jsonElement.getAsInt() : 0;
    }

    public static JsonObject getAsJsonObject(JsonElement jsonElement) {
        return jsonElement != null ? jsonElement.getAsJsonObject() : null;
    }
}
