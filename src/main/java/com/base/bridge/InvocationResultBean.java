package com.base.bridge;

import org.json.JSONObject;

/**
 * The answer of a bridge call; toString gives {"code":..,"msg":..,"data":..}. A call that returns
 * a value answers code 0 with that value as data.
 */
public class InvocationResultBean {
    public int code;
    public String msg;
    public Object data;

    public InvocationResultBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public InvocationResultBean(Object data) {
        this(0, "success");
        this.data = data;
    }

    @Override
    public String toString() {
        Object d = data;
        if (d != null && !(d instanceof String || d instanceof Number || d instanceof Boolean || d instanceof JSONObject
                || d instanceof org.json.JSONArray)) {
            d = NativeBridgeManager.getJson().toJson(d);
        }
        try {
            return new JSONObject().put("code", code).put("msg", msg).put("data", d == null ? "" : d).toString();
        } catch (Exception e) {
            return "{\"code\":" + code + "}";
        }
    }
}
