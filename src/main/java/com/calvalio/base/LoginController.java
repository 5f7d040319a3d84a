/*
 * Runs the login flow as a chain of routes and reports the outcome to the game. startLogin records
 * a login type, which launchLoginRoute passes to the chain under "login_type"; restartLogin reruns
 * the chain with the type cleared. loadLoginRoutes takes the "login" route list from the config
 * service when enable_login_route_config is non-zero, otherwise from a built-in list, and caches
 * the first non-empty result. When the chain ends, a finish with user info reports success. A
 * finish without user info, or an interrupt, clears login state and reports close, while a cancel
 * only clears the state.
 */
package com.calvalio.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.router.launcher.Router;
import com.calvalio.base.service.IConfigService;
import com.calvalio.base.service.RouteCallback;
import com.calvalio.base.service.RouteChain;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.FeatureFlagWrapper;
import com.calvalio.base.utils.UserInfoUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;

/**
 * 负责管理登录路由链
 */
public class LoginController implements RouteCallback {
    public static LoginController instance;
    public String loginType; // 登录类型
    /**
     * Set only on the first non-empty parse; an empty result is not kept, so the next call reads
     * the config again.
     */
    public List<GSRoute> cachedLoginRoutes;

    public static LoginController getInstance() {
        if (instance == null) {
            instance = new LoginController();
        }
        return instance;
    }

    /**
     * Clearing and then assigning leaves loginType equal to the argument, so a null or empty
     * argument makes the chain see "".
     */
    public void startLogin(String loginType) {
        clearLoginType();
        this.loginType = loginType;
        launchLoginRoute();
    }

    public String getLoginType() {
        return loginType;
    }

    public final void launchLoginRoute() {
        Bundle bundle = new Bundle();
        // The "login_type" key is always present in the start bundle, holding "" when no type is
        // set.
        if (! TextUtils.isEmpty(loginType)) {
            bundle.putString("login_type", loginType);
        } else {
            bundle.putString("login_type", "");
        }
        RouteChain routeChain = new RouteChain("login", loadLoginRoutes(), bundle, 0, this);
        routeChain.navigate();
    }

    /**
     * Discards any type set by startLogin, so the rerun chain gets "" as login_type.
     */
    public void restartLogin() {
        clearLoginType();
        launchLoginRoute();
    }

    public void clearLoginType() {
        this.loginType = null;
    }

    public final List<GSRoute> loadLoginRoutes() {
        if(cachedLoginRoutes != null && ! cachedLoginRoutes.isEmpty()){
            return cachedLoginRoutes;
        }
        // Only the config entry whose "name" equals this value supplies the routes.
        String name = "login";
        // 使用远程配置
        int enableLoadFromConfigCenter = FeatureFlagWrapper.getInt("enable_login_route_config", 0);
        // 远程配置不可用时使用的默认值
        String defaultConfig = "[\n    {\n        \"name\": \"login\",\n        \"subRouters\":\n        [\n            \"zallatix://portal/auth/notice?allow_failure=false\",\n            \"zallatix://portal/auth/login?allow_failure=false\",\n            \"zallatix://portal/auth/activate?allow_failure=false\",\n            \"zallatix://portal/auth/triple_no?allow_failure=false\",\n            \"zallatix://portal/auth/anti?allow_failure=false\",\n            \"zallatix://portal/auth/welcome?allow_failure=false\",\n            \"zallatix://portal/auth/tourist_upgrade?allow_failure=false\",\n            \"zallatix://portal/auth/realname?allow_failure=false\",\n            \"zallatix://portal/auth/anti_remind?allow_failure=false\",\n            \"zallatix://portal/auth/login_result?allow_failure=false\",\n            \"zallatix://portal/auth/announcement?allow_failure=true\"\n        ]\n    }\n]";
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
            List<GSRouteConfig> configs = gson.fromJson(config, new TypeToken<List<GSRouteConfig>>() {
            }.getType());
            for (GSRouteConfig gsRouteConfig : configs) {
                if (name.equals(gsRouteConfig.getName())) {
                    cachedLoginRoutes = gsRouteConfig.getSubRouters();
                    return cachedLoginRoutes;
                }
            }
            // No entry named "login" yields an empty list, which is not cached.
            return Collections.emptyList();
        } catch (Exception e) {
            // Malformed config yields an empty list, so the chain runs with no routes.
            return Collections.emptyList();
        }
    }

    @Override
    public void onFinish() {
        // The user info service is looked up through the router on each callback rather than held
        // in a field.
        UserInfoService userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        // The success callback gets the user info serialized to JSON by Gson; without user info,
        // the state is cleared before the game is told to close.
        if (userInfoService.getUserInfo() != null) {
            // 回调游戏登录成功
            UserInfoUtils.callback2GameSuccess(new Gson().toJson(userInfoService.getUserInfo()));
        } else {
            // 无用户信息时确保状态为未登录，并回调游戏关闭
            userInfoService.clearCurrentUserLoginState();
            UserInfoUtils.callback2GameClose();
        }
    }

    @Override
    public void onInterrupt() {
        ((UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation()).clearCurrentUserLoginState();
        // An interrupt first clears login state and then tells the game to close, the same outcome
        // as a finish without user info.
        UserInfoUtils.callback2GameClose();
    }

    /**
     * A cancel clears the login state but, unlike onInterrupt, sends no callback to the game.
     */
    @Override
    public void onCancel() {
        ((UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation()).clearCurrentUserLoginState();
    }
}
