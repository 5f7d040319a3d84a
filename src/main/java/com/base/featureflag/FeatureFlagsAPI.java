/*
 * Fetches feature flags as a string-to-string map from a server, keeps the last usable response
 * body in a key-value store, and answers flag lookups from memory. The constructor parses the
 * stored body into featureMapCache. init sends a GET with device and user parameters. Its callback
 * either saves a parsed response and replaces featureMap, or rebuilds featureMap from the stored
 * body. getFeatureFlagByKey prefers featureMap and falls back to featureMapCache.
 * getCacheFeatureFlagByKey reads only the cache taken at construction.
 */
package com.base.featureflag;

import android.app.Application;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.progurad.KeyValueStore;
import com.calvalio.progurad.HttpUtils;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Request;

public class FeatureFlagsAPI {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created lazily in getInstance under the class lock. Calling the public constructor directly
     * makes a separate instance that does not share featureMap.
     */
    public static FeatureFlagsAPI INSTANCE;
    public String gameId;

    /**
     * The callbacks never mutate this map; they replace it with a new HashMap. Because of that,
     * volatile publishes each new map to any thread that reads it.
     */
    public volatile Map<String, String> featureMap = new HashMap<>();
    /**
     * Filled once from the stored body when the instance is built and never reassigned afterwards.
     * It therefore holds whatever was stored before this instance existed.
     */
    public Map<String, String> featureMapCache = new HashMap<>();

    public interface OnFinish {
        void onFinish();
    }

    /**
     * Reads and parses the stored body synchronously, so the first getInstance call carries that
     * cost.
     */
    public FeatureFlagsAPI(){
        featureMapCache = getCache();
    }

    private void checkParams(Application application){
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 2018, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        if (application == null) {
            throw new IllegalArgumentException("param Application is null");
        }
    }

    /**
     * Returns the stored response's data map. It returns an empty map when nothing is stored or
     * when the data or its map is missing. Stored JSON that Gson cannot parse throws here.
     */
    private Map<String,String> getCache(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2017, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        String config = getConfig();
        if (!TextUtils.isEmpty(config)) {
            FeatureResponse featureResponse = new Gson().fromJson(config, FeatureResponse.class);
            if (!(featureResponse.getData() == null || featureResponse.getData().getDataMap() == null)) {
                return featureResponse.getData().getDataMap();
            }
        }
        return new HashMap<>();
    }

    private String getConfig(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2020, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return KeyValueStore.getInstance().get(Constants.FEATURE_FLAG_CONFIG, String.class);
    }

    public static FeatureFlagsAPI getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 2015, new Class[0], FeatureFlagsAPI.class);
        if (proxy.isSupported) {
            return (FeatureFlagsAPI) proxy.result;
        }
        // Takes the lock on every call, not only the first, so the null check and the creation
        // happen at most once across threads.
        synchronized (FeatureFlagsAPI.class){
            if(INSTANCE==null){
                INSTANCE = new FeatureFlagsAPI();
            }
        }
        return INSTANCE;
    }

    private void saveConfig(String str){
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 2019, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty body is never stored, so a previously saved response survives.
        if (TextUtils.isEmpty(str)){
            return;
        }
        KeyValueStore.getInstance().put(Constants.FEATURE_FLAG_CONFIG, str, -1L, null);
    }

    /**
     * Returns the live featureMap as soon as it has entries. Otherwise it parses the stored body
     * on each call. It returns null when nothing is stored or the data is missing, whereas
     * getCache returns an empty map in that case.
     */
    public Map<String, String> getAllFeature() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2023, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        if (featureMap != null && featureMap.size() > 0) {
            return featureMap;
        }
        String config = getConfig();
        if (!TextUtils.isEmpty(config)) {
            FeatureResponse featureResponse = new Gson().fromJson(config, FeatureResponse.class);
            if (featureResponse.getData() == null) {
                return null;
            }
            return featureResponse.getData().getDataMap();
        }
        return null;
    }

    public String getCacheFeatureFlagByKey(String str, String defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, defaultValue}, this, changeQuickRedirect, false, 2022, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Only featureMapCache is consulted, so values fetched by init never reach this method on
        // the same instance. A missing key and a key mapped to null both give defaultValue.
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }
        if (featureMapCache == null || featureMapCache.isEmpty()){
            return defaultValue;
        }else {
            if (featureMapCache.get(str) != null) {
                return featureMapCache.get(str);
            } else {
                return defaultValue;
            }
        }
    }

    public String getFeatureFlagByKey(String str, String defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, defaultValue}, this, changeQuickRedirect, false, 2021, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }
        // Once featureMap has any entry it is the only source. With featureMap {a=1} and cache
        // {b=2}, key b returns defaultValue. Before the request fills featureMap, lookups fall
        // back to featureMapCache.
        if (featureMap != null && !featureMap.isEmpty()) {
            if (featureMap.get(str) != null) {
                return featureMap.get(str);
            } else {
                return defaultValue;
            }
        } else {
            if (featureMapCache == null || featureMapCache.isEmpty()){
                return defaultValue;
            }else {
                if (featureMapCache.get(str) != null) {
                    return featureMapCache.get(str);
                } else {
                    return defaultValue;
                }
            }
        }
    }

    /**
     * 初始化featureFlag
     * @param baseUrl request base
     * @param path request path
     */
    public void init(Application application,
                     String baseUrl,
                     String path,
                     String deviceId,
                     String brand,
                     String model,
                     String osVersion,
                     String userId,
                     String gameId,
                     String channelId,
                     String productId,
                     String sdkVersion,
                     OnFinish listener){
        if (PatchProxy.proxy(new Object[]{application, baseUrl, path, deviceId, brand, model, osVersion, userId, gameId, channelId, productId, sdkVersion, listener}, this, changeQuickRedirect, false, 2016, new Class[]{Application.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, OnFinish.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null application throws before any device setup or request.
        checkParams(application);
        DeviceUtil.getInstance().init(application);
        Map<String, Object> params = new HashMap<>();
        // Each init call sends a new random requestId.
        params.put("requestId", UUID.randomUUID().toString());
        params.put("userId", userId);
        params.put("deviceId", deviceId);
        params.put("gameId", gameId);
        params.put("channelId", channelId);
        params.put("sdkVersion", sdkVersion);
        params.put("deviceBrand", brand);
        params.put("deviceModel", model);
        params.put("os", "android");
        params.put("productId", productId);
        params.put("osVersion", osVersion);
        HttpClientUtils.doGet(baseUrl).setRequestPath(path).setParams(params).execute(new StringCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onSuccess(Request request, String str) {
                FeatureResponse featureResponse;
                FeatureResponse featureResponse2;
                if (PatchProxy.proxy(new Object[]{request, str}, this, changeQuickRedirect, false, 2026, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(request, str);
                Map<String, String> dataMap = null;
                if(TextUtils.isEmpty(str)){
                    return;
                }
                // A parse failure is treated as no response, which sends control to the
                // stored-body fallback below. A response that parses but has no data ends the
                // callback without that fallback.
                try {
                    featureResponse2 = new Gson().fromJson(str, FeatureResponse.class);
                } catch (Exception e) {
                    featureResponse2 = null;
                }
                if (featureResponse2!=null){
                    if (!(featureResponse2.getData() == null || featureResponse2.getData().getDataMap() == null)) {
                        dataMap = featureResponse2.getData().getDataMap();
                        // The raw body is saved before the emptiness check. A response with an
                        // empty map therefore still overwrites the stored copy, while featureMap
                        // keeps its current contents.
                        saveConfig(str);
                        if (dataMap == null || dataMap.isEmpty()) {
                            return;
                        }
                        // The map is copied and assigned in one step, so readers see either the
                        // old map or the complete new one.
                        featureMap = new HashMap<>(dataMap);
                        return;
                    }
                    return;
                }

                //本次返回为获取到数据，则走缓存文件内的配置
                String config = getConfig();
                if(TextUtils.isEmpty(config)){
                    return;
                }
                featureResponse =new Gson().fromJson(config,FeatureResponse.class);
                if (featureResponse.getData() == null || featureResponse.getData().getDataMap() == null)
                    return ;
                dataMap = featureResponse.getData().getDataMap();
                if (dataMap == null || dataMap.isEmpty()) {
                    return;
                }
                featureMap = new HashMap<>(dataMap);
            }

            @Override
            public void onError(Request request, HttpException exception) {
                FeatureResponse featureResponse;
                if (PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 2027, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(request, exception);

                // On a failed request, featureMap is rebuilt from the last saved body when that
                // body holds a non-empty map. Otherwise featureMap is left as it was.
                String config = getConfig();
                if(TextUtils.isEmpty(config)){
                    return;
                }
                featureResponse =new Gson().fromJson(config,FeatureResponse.class);
                if (featureResponse.getData() == null || featureResponse.getData().getDataMap() == null)
                    return ;
                Map<String, String> dataMap = featureResponse.getData().getDataMap();
                if (dataMap == null || dataMap.isEmpty()) {
                    return;
                }
                featureMap = new HashMap<>(dataMap);
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2028, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onFinish();
                // The listener is posted to the main thread from the request's finish callback and
                // receives no result. Callers read flags through the getters afterwards, and
                // featureMap may still be empty at that point.
                HttpUtils.runOnMainThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2030, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
            }
        });
    }
}
