/*
 * Wraps one process-wide CustomRules instance, created from a provider by init, and builds token
 * maps from request parameters through it. init must run before getTokens or buildSignMap give
 * real tokens. Until then, or when params are null, getTokens returns an empty map. The platform
 * and server id getters read fixed or UpDataModel values.
 */
package com.calvalio.base.rules;

import com.base.crules.CustomRules;
import com.calvalio.base.model.UpDataModel;

import java.util.HashMap;
import java.util.Map;

public class RuleManager {

    public static final RuleManager instance = new RuleManager();

    public CustomRules rules;

    public static void init(CustomRules.IProvider provider) {
        instance.createRules(provider);
    }


    /**
     * Replaces any earlier rules, so calling init again switches the provider for later token
     * requests.
     */
    public final void createRules(CustomRules.IProvider provider) {
        rules = new CustomRules(provider);
    }

    public static String getPlatform() {
        return "android";
    }

    public static String getServerId() {
        return UpDataModel.getServer_id();
    }

    public static String getCpServerId() {
        return UpDataModel.getCpServerId();
    }

    public static Map<String, String> getTokens(HashMap<String, String> params) {
        // Returns a new empty map rather than null, so callers can iterate the result without
        // checks.
        return instance.rules != null && params != null ? instance.rules.getTokens(params) : new HashMap<String, String>();
    }

    /**
     * The appkey argument is appended to UpDataModel.appKey to form the sign entry, and rid fills
     * both importantKey and serviceID before the map goes through getTokens.
     */
    public static Map<String, String> buildSignMap(String appkey, String rid) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sign", UpDataModel.appKey + appkey);
        map.put("importantKey", rid);
        map.put("gameID", UpDataModel.getGame_id());
        map.put("serviceID", rid);
        map.put("bdid", UpDataModel.bdid());
        return getTokens(map);
    }


}
