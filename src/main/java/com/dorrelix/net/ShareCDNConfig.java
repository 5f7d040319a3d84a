package com.dorrelix.net;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.utils.CommonUtils;
import com.dorrelix.common.ShareUpDataModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;

import unnamed.RequestCallback;

/**
 * The game's share setup, fetched once per process from the game server and kept in
 * SharedPreferences; until the first answer the last stored one is used.
 */
public class ShareCDNConfig {
    private static final String PREFS = "gsc_share_config";
    private static ShareCDNConfig instance;
    private final CountDownLatch loaded = new CountDownLatch(1);
    private volatile ShareResModel config;
    private SharedPreferences prefs;

    public static synchronized ShareCDNConfig shareConfig() {
        if (instance == null) {
            instance = new ShareCDNConfig();
            instance.load();
        }
        return instance;
    }

    private void load() {
        Application app = CommonUtils.getApplication();
        prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        config = parse(prefs.getString("config", null));
        ShareUpDataModel.init(app, UpDataModel.getMerchant_id(), UpDataModel.getGame_id(), UpDataModel.getServer_id(), UpDataModel.appKey);
        ShareHttpClient.getInstance().initShareHttpClient(app);
        ShareHttpClient.getInstance().requestGetNet(new HashMap<String, Object>(), GSCBaseConfig.getInstance().getHostList(),
                CommonInterface.SHARE, 10, 1, new RequestCallback() {
                    @Override
                    public void onSuccessAsync(Request request, String body) {
                        ShareResModel model = parse(body);
                        if (model != null) {
                            config = model;
                            prefs.edit().putString("config", body).apply();
                        }
                        loaded.countDown();
                    }
                });
    }

    private static ShareResModel parse(String json) {
        try {
            return json == null ? null : new Gson().fromJson(json, ShareResModel.class);
        } catch (Throwable e) {
            return null;
        }
    }

    /** The setup; with none stored yet, waits up to 3 s for the first answer. */
    public ShareResModel getShareConfig() {
        if (config == null) {
            try {
                if (!loaded.await(3, TimeUnit.SECONDS)) {
                    loaded.countDown();
                }
            } catch (InterruptedException ignored) {
            }
        }
        return config;
    }
}
