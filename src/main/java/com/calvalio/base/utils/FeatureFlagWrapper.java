/*
 * Reads feature flag values by key from the FeatureFlagsAPI singleton and converts the returned
 * string to the requested type. Each typed getter delegates to getT. getT asks for the flag with a
 * sentinel default and passes any other result to wrapper for conversion. It falls back to the
 * caller's default when the flag is absent or anything throws.
 */
package com.calvalio.base.utils;

import com.base.featureflag.FeatureFlagsAPI;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeatureFlagWrapper {
    /**
     * Passed as the lookup default; getting it back means the flag has no value, so the caller's
     * default is used instead.
     */
    public static final String UN_SUPPORT_VALUE="01234567890_0xff_False_123456.7890";
    public static boolean getBoolean(String key,boolean defVaule){
        return getT(key,boolean.class,defVaule);
    }


    public static double getDouble(String key,double defVaule){
        return getT(key,double.class,defVaule);
    }

    public static int getInt(String key,int defVaule){
        return getT(key,int.class,defVaule);
    }

    public static JSONArray getJSONArray(String key,JSONArray defVaule){
        return getT(key,JSONArray.class,defVaule);
    }

    public static JSONObject getJSONObject(String key,JSONObject defVaule){
        return getT(key,JSONObject.class,defVaule);
    }

    /**
     * @return 获取自定义json对象值
     */
    public static <T> T getJson(String key,Class<T> clazz,T defVaule){
        return getT(key,clazz,defVaule);
    }

    public static String getString(String key,String defVaule){
        return getT(key,String.class,defVaule);
    }


    /**
     * Conversion errors land here too: getInt on "abc" makes Integer.valueOf throw, the stack
     * trace is printed and defVaule is returned.
     */
    public static <T> T getT(String key, Class<T> clazz,T defVaule) {
        try {
            String result=FeatureFlagsAPI.getInstance().getFeatureFlagByKey(key,UN_SUPPORT_VALUE);

            if(!UN_SUPPORT_VALUE.equals(result)){
                return wrapper(result,clazz);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return defVaule;
    }



    /**
     * Picks the conversion by exact target type: int.class, double.class and boolean.class match
     * only the primitives, so Integer.class falls through to Gson. Boolean.valueOf never throws
     * and gives false for anything but "true" in any letter case.
     */
    public static <T> T wrapper(String strValue,Class<T> clazz) throws JSONException, JsonSyntaxException {
        if(clazz.isAssignableFrom(Integer.TYPE)){
            return (T)Integer.valueOf(strValue);
        }else if(clazz.isAssignableFrom(Double.TYPE)){
            return (T)Double.valueOf(strValue);
        }else if(clazz.isAssignableFrom(String.class)){
            return (T)strValue;
        }else if(clazz.isAssignableFrom(Boolean.TYPE)){
            return (T)Boolean.valueOf(strValue);
        }else if(clazz.isAssignableFrom(JSONArray.class)){
            return (T)new JSONArray(strValue);
        }else if(clazz.isAssignableFrom(JSONObject.class)){
            return (T)new JSONObject(strValue);
        }else {
            return new Gson().fromJson(strValue,clazz);
        }
    }


}
