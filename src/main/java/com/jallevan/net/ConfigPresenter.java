/*
 * Loads two kinds of remote configuration into the GSCBaseConfig singleton, with CacheStore as a
 * fallback. Each method first applies whatever JSON is cached under its key ("config_s" or
 * "config_agreement"). It then sends a request and, on a usable response, applies the new model
 * and overwrites the cache, so the next start begins from it. getConfig only signals completion to
 * its InCallback, while getAgreementConfig hands the parsed model or an error to its
 * ResultCallback.
 */
package com.jallevan.net;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.db.CacheStore;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.interfaces.InCallback;
import com.calvalio.base.model.BaseRespModel;
import com.calvalio.base.model.ConfigAgreementResModel;
import com.calvalio.base.model.ConfigResModel;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.jallevan.model.ConfigModel;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Request;

/**
 * @Description: 配置接口模型层
 **/
public class ConfigPresenter {
    /**
     * Read by every method here and by the anonymous callbacks; when PatchProxy reports a call as
     * supported, the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取配置
     */
    public static void getConfig(final InCallback inCallback) {
        if (PatchProxy.proxy(new Object[]{inCallback}, null, changeQuickRedirect, true, 17547, new Class[]{InCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        //历史数据
        try {
            // The cached config is applied synchronously before the request, so GSCBaseConfig
            // holds values while the network call is pending; a corrupt cache entry is swallowed
            // by the catch.
            String json = CacheStore.getInstance().getString("config_s");
            if (!TextUtils.isEmpty(json)) {
                ConfigResModel model = new Gson().fromJson(json, ConfigResModel.class);
                GSCBaseConfig.getInstance().setConfig(model);
            }
        } catch (Throwable e) {
        }


        Map<String, Object> params = new HashMap<>();
        params.put("version", "3");

        ConfigModel model = new ConfigModel();
        model.execute("/api/external/config/v3", params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String content) {
                if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 17549, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    ConfigResModel model = new Gson().fromJson(content, ConfigResModel.class);
                    // Only code "0" counts as success; any other code keeps the config already
                    // applied from the cache and leaves the cache as it was.
                    if (TextUtils.equals("0", model.code)) {
                        GSCBaseConfig.getInstance().setConfig(model);
                        // The raw response text is cached rather than the model, so the next start
                        // parses exactly what the server sent.
                        CacheStore.getInstance().saveString("config_s", content);
                    }
                } catch (Throwable e) {
                    //历史数据
                    String json = CacheStore.getInstance().getString("config_s");
                    // Reached when parsing fails, for example on an empty body, where Gson returns
                    // null and reading model.code throws; the cached copy is then applied again.
                    if (!TextUtils.isEmpty(json)) {
                        ConfigResModel configResModel = new Gson().fromJson(json, ConfigResModel.class);
                        GSCBaseConfig.getInstance().setConfig(configResModel);
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                if (PatchProxy.proxy(new Object[]{errorMessage, new Integer(errorCode)}, this, changeQuickRedirect, false, 17550, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                //历史数据
                String json = CacheStore.getInstance().getString("config_s");
                // On a network failure the last saved config is applied again, so GSCBaseConfig
                // ends on cached values rather than on nothing.
                if (!TextUtils.isEmpty(json)) {
                    ConfigResModel model = new Gson().fromJson(json, ConfigResModel.class);
                    GSCBaseConfig.getInstance().setConfig(model);
                }
            }

            @Override
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17551, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // inCallback receives only an empty string; callers read the resulting config from
                // GSCBaseConfig, not from this argument.
                if (inCallback != null) {
                    inCallback.onSuccess("");
                }
            }
        });
    }

    /**
     * 获取协议隐私配置
     */
    public static void getAgreementConfig(final ResultCallback<ConfigAgreementResModel> callback)  throws UnsupportedEncodingException {
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 17548, new Class[]{ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        //历史数据
        try {
            // The same cache-first step as getConfig, but here exceptions are printed rather than
            // dropped silently.
            String json = CacheStore.getInstance().getString("config_agreement");
            if (!TextUtils.isEmpty(json)) {
                ConfigAgreementResModel model = new Gson().fromJson(json, ConfigAgreementResModel.class);
                GSCBaseConfig.getInstance().setAgreementConfig(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("api_version", "1.0");
        // The path is URL-encoded as UTF-8, so "/api/agreement/config" is sent as
        // "%2Fapi%2Fagreement%2Fconfig"; this call is why the method declares
        // UnsupportedEncodingException.
        params.put("req_method", URLEncoder.encode("/api/agreement/config", "UTF-8"));
        params.put("request_id", UUID.randomUUID().toString());
        params.put("timestamp", String.valueOf(GSCBaseConfig.getInstance().getTimestamp()));

        // Posted to GSCBaseConfig's agreementHost through CommonInterface rather than ConfigModel,
        // with the unencoded path passed alongside the encoded req_method.
        CommonInterface.requestPost(params, GSCBaseConfig.getInstance().agreementHost, "/api/agreement/config", new StringCallback() {

            @Override
            public void onSuccess(Request request, String responseString) {
                if (PatchProxy.proxy(new Object[]{request, responseString}, this, changeQuickRedirect, false, 17553, new Class[]{Request.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    Gson json = new Gson();
                    // A response that is not a JSON object fails with code -1 before any parsing,
                    // leaving the cached agreement config in place.
                    if (CommonTools.checkIsJSONObject(responseString)) {
                        BaseRespModel baseRespModel = json.fromJson(responseString, BaseRespModel.class);
                        if (baseRespModel != null && baseRespModel.data != null) {
                            ConfigAgreementResModel model = json.fromJson(baseRespModel.data, ConfigAgreementResModel.class);
                            GSCBaseConfig.getInstance().setAgreementConfig(model);
                            // Only the data part is cached, so the cache read above parses
                            // straight into ConfigAgreementResModel without the wrapper.
                            CacheStore.getInstance().saveString("config_agreement", baseRespModel.data.toString());
                            callback.onSuccess(model);
                        } else {
                            callback.onFailure("BaseRespModel is null", -1);
                        }
                    } else {
                        callback.onFailure("response is invalid", -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while parsing, applying or caching becomes onFailure with code
                    // -1; because callback.onSuccess sits inside the try, an exception thrown by
                    // it also leads to onFailure after onSuccess.
                    callback.onFailure(e.getMessage(), -1);
                }
            }


            @Override
            public void onError(Request request, HttpException exception) {
                if (PatchProxy.proxy(new Object[]{request, exception}, this, changeQuickRedirect, false, 17554, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Network errors keep the HttpException's own code instead of -1, which separates
                // them from local parse failures.
                callback.onFailure(exception.getMessage(), exception.getErrorCode());
            }
        });
    }
}
