package com.base.featureflag;

import java.util.Map;

/**
 * The feature flag answer: {"code":0,"message":"","data":{"dataMap":{key:value}}}.
 */
public class FeatureResponse {
    public int code;
    public String message;
    public Data data;

    public static class Data {
        public Map<String, String> dataMap;

        public Map<String, String> getDataMap() {
            return dataMap;
        }
    }

    public Data getData() {
        return data;
    }
}
