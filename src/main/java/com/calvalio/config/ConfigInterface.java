package com.calvalio.config;

import android.content.Context;
import android.text.TextUtils;

import com.calvalio.base.BaseConfigHolder;
import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.db.CacheStore;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.interfaces.InCallback;
import com.calvalio.base.service.IConfigService;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.Request;

/**
 * Remote config: the route chains from the hot-deploy service and the static hot config from the
 * CDN, both kept on the device.
 */
public class ConfigInterface implements IConfigService {
    public static final String ROUTE_CACHE = "route_config";

    @Override
    public void init(Context context) {
    }

    @Override
    public String doGetRouteConfig(boolean refresh) {
        String cached = CacheStore.getInstance().getString(ROUTE_CACHE);
        if (refresh || TextUtils.isEmpty(cached)) {
            CommonInterface.requestPost(new HashMap<String, Object>(), GSCBaseConfig.getInstance().getConfigNetList(), CommonInterface.ROUTE_CONFIG, new StringCallback() {
                @Override
                public void onSuccess(Request request, String body) {
                    try {
                        JSONObject answer = new JSONObject(body);
                        if (answer.optInt("code", -1) == 0 && answer.optJSONArray("data") != null) {
                            CacheStore.getInstance().saveString(ROUTE_CACHE, answer.getJSONArray("data").toString());
                        }
                    } catch (Throwable ignored) {
                    }
                }

                @Override
                public void onError(Request request, HttpException e) {
                }
            });
        }
        return cached;
    }

    @Override
    public void doGetCDN(boolean refresh, final InCallback callback) {
        CommonInterface.requestGet(null, CommonInterface.CDN_HOST, CommonInterface.SDK_HOT_CONFIG_V2, new StringCallback() {
            @Override
            public void onSuccess(Request request, String body) {
                boolean applied = BaseConfigHolder.getInstance().update(body);
                if (applied) ErrorCodeMessages.loadServerErrorCodes(body);
                if (callback != null) callback.onSuccess(applied ? body : "");
            }

            @Override
            public void onError(Request request, HttpException e) {
                if (callback != null) callback.onSuccess("");
            }
        });
    }
}
