package com.calvalio.force_update.utils;

import android.text.TextUtils;

import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.force_update.mvp.ForceUpBean;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Asks the server whether this game version must be updated. status is false when the request
 * failed; the bean is null when no update is required.
 */
public class ForceUpDataLoader {

    public interface ForceUpCallback {
        void onResult(boolean status, ForceUpBean forceUpBean);
    }

    public void load(final ForceUpCallback callback, String appVersionCode, String gameServerType) {
        Map<String, Object> params = new HashMap<>();
        params.put("version_code", appVersionCode);
        params.put("game_server_type", gameServerType);
        CommonInterface.requestPost(params, GSCBaseConfig.getInstance().getHostList(), CommonInterface.FORCE_UPDATE, new StringCallback() {
            @Override
            public void onSuccess(Request request, String body) {
                try {
                    JSONObject json = new JSONObject(body);
                    JSONObject data = json.optJSONObject("data");
                    ForceUpBean bean = data == null ? null : new Gson().fromJson(data.toString(), ForceUpBean.class);
                    callback.onResult(json.optInt("code", -1) == 0, bean == null || TextUtils.isEmpty(bean.android_game_version) ? null : bean);
                } catch (Throwable e) {
                    callback.onResult(false, null);
                }
            }

            @Override
            public void onError(Request request, HttpException e) {
                callback.onResult(false, null);
            }
        });
    }
}
