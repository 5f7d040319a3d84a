/*
 * Fetches a WeChat mini-program app id from the configured server with a POST, saves it in a
 * PreferenceStore, and reports the outcome to an AppIdCallback as (appId, state, msg). The single
 * shared instance owns one store, so getAppId returns whatever the last successful fetch saved, or
 * "" before any has succeeded.
 */
package com.base.minilauncher;

import android.text.TextUtils;

import com.calvalio.progurad.ConfigProvider;
import com.calvalio.progurad.PreferenceStore;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.HashMap;
import java.util.UUID;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 应用的配置管理类
 */
public class MPConfigManager {

    /**
     * Backing store for the saved app id; setAppId writes it and getAppId reads it back.
     */
    public final PreferenceStore storage;

    public MPConfigManager() {
        storage = new PreferenceStore();
    }

    /**
     * The holder class is initialised on the first getInstance call, and class initialisation runs
     * once, so only one MPConfigManager is ever built without explicit locking.
     */
    public static final class InstanceHolder {
        public static final MPConfigManager instance = new MPConfigManager();
    }

    public static MPConfigManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 从服务端获取APPID
     */
    public void fetchAppId(final AppIdCallback callback) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("game_id", ConfigProvider.getInstance().getConfig().getGameId());
        params.put("param_type", "wechat_mini_app");
        params.put("request_id", UUID.randomUUID().toString());
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));

        // The channel fields are sent only when a channel id is configured; app_id here repeats
        // the game id rather than any mini-program id.
        if (!TextUtils.isEmpty(ConfigProvider.getInstance().getConfig().getChannelId())) {
            params.put("channel_id", ConfigProvider.getInstance().getConfig().getChannelId());
            params.put("app_id", ConfigProvider.getInstance().getConfig().getGameId());
            params.put("cp_id", ConfigProvider.getInstance().getConfig().getCpId());
            params.put("sdk_version", ConfigProvider.getInstance().getConfig().getSdkVersion());
        }

        HttpClientUtils.doPost(ConfigProvider.getInstance().getConfig().getServerUrl())
                .setHttpClientTag("mini_program")
                .setRequestPath(ConfigProvider.getInstance().getConfig().getRequestPath())
                .setParams(params)
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, HttpException e) {
                        super.onError(request, e);
                        // Transport failures arrive as an empty id, state "0" and the exception
                        // text.
                        callback.onResult("", "0", e.getMessage());
                    }

                    @Override
                    public void onSuccess(Request request, String s) {
                        super.onSuccess(request, s);
                        try {
                            JSONObject json = new JSONObject(s);
                            // The code is compared as a string; org.json's getString also turns a
                            // numeric 0 into "0", so either JSON form counts as success.
                            if ("0".equals(json.getString("code"))) {
                                JSONObject data = json.getJSONObject("data");
                                String appId = data.getString("app_id");
                                if (!TextUtils.isEmpty(appId)) {
                                    // The id is stored before the callback runs, so a callback
                                    // that calls getAppId already sees the new value.
                                    setAppId(appId);
                                    callback.onResult(appId, "1", "");
                                } else {
                                    // The failure text carries the top-level request_id from the
                                    // response; if that key is absent, getString throws and the
                                    // catch below reports the exception message instead.
                                    callback.onResult("", "0", "获取微信APP_ID失败" + json.getString("request_id"));
                                }
                            } else {
                                callback.onResult("", "0", json.getString("message"));
                            }

                        } catch (Throwable e) {
                            // Malformed JSON, a missing "data", "app_id" or "message" key, or any
                            // other throw inside the try ends here as state "0".
                            callback.onResult("", "0", e.getMessage());
                        }
                    }
                });

    }

    public String getAppId() {

        // Returns "" when no id has been saved yet.
        return storage.getString("wechat_app_id", "");
    }

    public final void setAppId(String appId) {

        storage.putString("wechat_app_id", appId);
    }


    public interface AppIdCallback {
        /**
         * state is "1" with a non-empty appId on success, and "0" with an empty appId and an
         * explanatory msg on failure.
         */
        void onResult(String appId, String state, String msg);
    }
}
