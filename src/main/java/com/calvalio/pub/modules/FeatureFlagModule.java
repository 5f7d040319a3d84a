/*
 * Parses a key and default value from a JSON config, looks up the feature flag through
 * FeatureFlagsAPI, and returns the value wrapped in an InvocationResultBean through the callback.
 */
package com.calvalio.pub.modules;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.IBridgeHandler;
import com.base.bridge.InvocationResultBean;
import com.base.bridge.annotations.GscModule;
import com.base.featureflag.FeatureFlagsAPI;

import org.json.JSONObject;

/**
 * 按key查询FeatureFlag的值
 */
@GscModule(name = FeatureFlagModule.NAME)
public class FeatureFlagModule extends BaseBridgeHandler {

    public static final String NAME="GscFeatureFlag";

    public void queryValue(String config, IBridgeHandler.BridgeCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(config);
            // optString yields "" for an absent field, so a missing key or defaultValue does not
            // throw.
            String key = jsonObject.optString("key");
            String defaultValue = jsonObject.optString("defaultValue");
            String value = FeatureFlagsAPI.getInstance().getFeatureFlagByKey(key, defaultValue);
            callback.onResult(new InvocationResultBean(value).toString());
        } catch (Throwable e) {
            // Any failure, including malformed JSON, is reported as -1 with "fail".
            callback.onResult(new InvocationResultBean(-1, "fail").toString());
        }
    }

}
