/*
 * Runs the startup sequence as a chain of routes. startInit gets the "init" route list from
 * loadInitRoutes and hands it to a RouteChain, with this object as the chain's callback. The list
 * comes from the config service when the enable_init_route_config flag is non-zero, and from the
 * built-in JSON otherwise. The chain reports back through onFinish, onInterrupt or onCancel. Each
 * sends a "key_init" bundle whose "result" is "1" on finish and "0" on interrupt or cancel.
 */
package com.calvalio.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.base.service.IConfigService;
import com.calvalio.base.service.RouteCallback;
import com.calvalio.base.service.RouteChain;
import com.calvalio.base.utils.FeatureFlagWrapper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;

/**
 * 初始化流程管理器，负责根据配置中心下发的序列化任务链表，配合路由进行初始化
 */
public class InitController implements RouteCallback {
    /**
     * getInstance creates this on its first call, with no locking.
     */
    public static InitController instance;
    /**
     * Holds the parsed list after the first non-empty result; an empty result is not stored, so
     * the next call reads and parses the config again.
     */
    public List<GSRoute> cachedRoutes;

    public static InitController getInstance() {
        if (instance == null) {
            instance = new InitController();
        }
        return instance;
    }

    public void startInit() {
        // The chain starts with no bundle; routes are loaded on every start but come from
        // cachedRoutes once a non-empty list has been parsed.
        RouteChain routeChain = new RouteChain("init", loadInitRoutes(), null, 0, this);
        routeChain.navigate();
    }

    public final List<GSRoute> loadInitRoutes() {
        if(cachedRoutes != null && !cachedRoutes.isEmpty()){
            return cachedRoutes;
        }
        // Only the config entry whose "name" equals this value supplies the routes; other entries
        // are ignored.
        String name = "init";
        // 使用远程配置
        int enableLoadFromConfigCenter = FeatureFlagWrapper.getInt("enable_init_route_config", 0);
        // 远程配置不可用时使用的默认值
        String defaultConfig = "[\n    {\n        \"name\": \"init\",\n        \"subRouters\":\n        [\n            \"zallatix://portal/init/agreement?allow_failure=false\",\n            \"zallatix://portal/init/force_update?allow_failure=true\",\n            \"zallatix://portal/init/floating_ball?allow_failure=true\",\n            \"zallatix://portal/init/announcement?allow_failure=true\",\n            \"zallatix://portal/init/push_authdialog?allow_failure=true&allow_lost=true\"\n        ]\n    }\n]";
        String config = defaultConfig;
        if (enableLoadFromConfigCenter != 0) {
            IConfigService configService = (IConfigService) Router.getInstance().build("/jallevan_library/ConfigInterface").navigation();
            config = configService.doGetRouteConfig(false);
        }
        // An empty string from the config service also falls back to the built-in list.
        if (TextUtils.isEmpty(config)) {
            config = defaultConfig;
        }
        try {
            Gson gson = new Gson().newBuilder()
                    .registerTypeAdapter(GSRoute.class, new GSRouteAdapter())
                    .create();
            // The config must be a JSON array of objects with "name" and "subRouters";
            // GSRouteAdapter is registered so that each GSRoute, written as a URI string in the
            // built-in list, is read through it.
            List<GSRouteConfig> configs = gson.fromJson(config, new TypeToken<List<GSRouteConfig>>() {
            }.getType());
            for (GSRouteConfig gsRouteConfig : configs) {
                if (name.equals(gsRouteConfig.getName())) {
                    cachedRoutes = gsRouteConfig.getSubRouters();
                    return cachedRoutes;
                }
            }
            // No entry named "init" yields an empty list, which is not cached.
            return Collections.emptyList();
        } catch (Exception e) {
            // Malformed config yields an empty list, so the chain starts with no routes.
            return Collections.emptyList();
        }
    }

    @Override
    public void onFinish() {
        Bundle bundle = new Bundle();
        bundle.putString("result", "1");
        CallbackManager.getInstance().getCallback().callback("key_init", bundle);
    }

    @Override
    public void onInterrupt() {
        Bundle bundle = new Bundle();
        bundle.putString("result", "0");
        CallbackManager.getInstance().getCallback().callback("key_init", bundle);
    }

    @Override
    public void onCancel() {
        Bundle bundle = new Bundle();
        bundle.putString("result", "0");
        CallbackManager.getInstance().getCallback().callback("key_init", bundle);
    }
}
