package com.calvalio.progurad;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonValidator {
    /** A JSON object or array. */
    public static boolean isJson(String s) {
        return isValid(s) || isArray(s);
    }

    /** A JSON object. */
    public static boolean isValid(String s) {
        try {
            new JSONObject(s);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isArray(String s) {
        try {
            new JSONArray(s);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
