/*
 * Wraps a string parameter and classifies it once, in the constructor, into a DynamicType with a
 * parsed realValue; the as* accessors then only check the type and cast. Braced text is tried
 * first as a tagged object, where __INTERNAL_CLASS_KEY__ picks a parser from
 * DynamicParametersParserRegister to read __INTERNAL_CLASS_VALUE__, and then as a plain Gson Map.
 * Bracketed text becomes a JSONArray and "true"/"false" a Boolean. Any other text becomes an
 * Integer or a Double, or the string itself if both fail.
 */
package com.calvalio.base.utils.model;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicParameters {

    public enum DynamicType {
        Null, Boolean, DOUBLE, INT, String, Map, Array, Object;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public DynamicType dynamicType = DynamicType.Null;
    public final String parameter;
    public Object realValue;
    public final static String __INTERNAL_CLASS_KEY__ = "__INTERNAL_CLASS_KEY__";
    public final static String __INTERNAL_CLASS_VALUE__ = "__INTERNAL_CLASS_VALUE__";

    public DynamicParameters(String parameterStr) {
        this.parameter = parameterStr;
        parser();
    }

    private void parser() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13603, new Class[0], void.class).isSupported) {
            return;
        }
        if (parameter == null) {
            dynamicType = DynamicType.Null;
            realValue = null;
        } else if (parameter.startsWith("{") && parameter.endsWith("}")) {
            dynamicType = DynamicType.Map;
            try {
                JSONObject jsonObject = new JSONObject(parameter);
                if (jsonObject.has(__INTERNAL_CLASS_KEY__)) {
                    String className = jsonObject.getString(__INTERNAL_CLASS_KEY__);
                    if (!TextUtils.isEmpty(className)) {
                        DynamicParametersParser dynamicParametersParser = DynamicParametersParserRegister
                                .getParserByKey(className);
                        // For
                        // {"__INTERNAL_CLASS_KEY__":"userinfo","__INTERNAL_CLASS_VALUE__":"{...}"},
                        // the registered UserInfoParser builds a UserInfoModel; any other class
                        // name falls back to ClassNameParser. An exception from the parser is
                        // caught below and leaves realValue null.
                        realValue = dynamicParametersParser.parse(jsonObject.getString(__INTERNAL_CLASS_VALUE__));
                        dynamicType = DynamicType.Object;
                    }
                }
            } catch (Throwable e) {
            }
            // A null realValue here means there was no tag, an empty class name, or a parse that
            // failed or returned null. The text is then reread as a Gson Map, whose numbers come
            // back as Double, e.g. {"a":1} gives a=1.0. If that also fails, the value is kept as a
            // String.
            if (realValue == null) {
                dynamicType = DynamicType.Map;
                try {
                    Gson gson = new Gson();
                    realValue = gson.fromJson(parameter, Map.class);
                } catch (Throwable e) {
                    dynamicType = DynamicType.String;
                    realValue = parameter;
                }
            }
        } else if (parameter.startsWith("[") && parameter.endsWith("]")) {
            // If JSONArray rejects the text, the type stays Array with realValue null.
            dynamicType = DynamicType.Array;
            try {
                realValue = new JSONArray(parameter);
            } catch (Throwable e) {
            }
        } else if ("true".equals(parameter) || "false".equals(parameter)) {
            dynamicType = DynamicType.Boolean;
            realValue = Boolean.parseBoolean(parameter);
        } else {
            // Integer is tried before Double: "42" gives INT 42 and "3.5" gives DOUBLE 3.5.
            // "3000000000" overflows int and gives DOUBLE 3.0E9, while "" or "abc" ends as String.
            try {
                realValue = Integer.valueOf(parameter);
                dynamicType = DynamicType.INT;
            } catch (Throwable e) {
                try {
                    realValue = Double.valueOf(parameter);
                    dynamicType = DynamicType.DOUBLE;
                } catch (Throwable e1) {
                    dynamicType = DynamicType.String;
                    realValue = parameter;
                }
            }
        }
    }

    public boolean asBoolean() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13604, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (dynamicType == DynamicType.Boolean) {
            return (Boolean) realValue;
        }
        return false;
    }

    public double asDouble() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13605, new Class[0],
                double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        if (dynamicType == DynamicType.INT || dynamicType == DynamicType.DOUBLE) {
            // realValue may hold an Integer or a Double
            return ((Number) realValue).doubleValue();
        }
        // Non-numeric types give 0 rather than an exception.
        return 0;
    }

    public int asInt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13606, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // DOUBLE values are narrowed: 3.9 gives 3, -3.9 gives -3, and 3.0E9 clamps to 2147483647.
        if (dynamicType == DynamicType.INT || dynamicType == DynamicType.DOUBLE) {
            // realValue may hold an Integer or a Double
            return ((Number) realValue).intValue();
        }
        return 0;
    }

    public Map asMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13607, new Class[0],
                Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // A Map value is returned as parsed, and an Object value is turned into a Map by a JSON
        // round trip through Gson. Conversion failures and all other types give null.
        try {
            if (dynamicType == DynamicType.Map) {
                return (Map) realValue;
            } else if (dynamicType == DynamicType.Object) {
                return new Gson().fromJson(new Gson().toJson(realValue), Map.class);
            }
        } catch (Throwable e) {
        }
        return null;
    }

    public String asString() {
        // Returns the original text, not realValue, so "3.50" stays "3.50" even though its value
        // is 3.5.
        return parameter;
    }

    @SuppressWarnings("unchecked")
    public <T> T asT() {
        // The cast is unchecked because of erasure, so a wrong T throws ClassCastException at the
        // caller's assignment, not inside this try.
        try {
            if (dynamicType == DynamicType.Object) {
                return (T) realValue;
            }
        } catch (Throwable e) {
        }
        return null;
    }

    public DynamicType getType() {
        return dynamicType;
    }

    /**
     * 当前是否null
     */
    public boolean isNull() {
        // True only for a null parameter; an empty string is typed String and an unparsable array
        // stays Array.
        return dynamicType == DynamicType.Null;
    }

    @Override
    public String toString() {
        return parameter == null ? null : parameter;
    }
}
