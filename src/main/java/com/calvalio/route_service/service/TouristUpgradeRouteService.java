/*
 * Routes tourist accounts after login. A tourist whose model has code 500051 and a non-empty
 * message goes to the anti-ban page with that message. Any other tourist goes to the account
 * upgrade page, and non-tourists finish the step. A missing user model interrupts the flow.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 游客升级流程
 *
 */
public class TouristUpgradeRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UserInfoService userInfoService;

    @Override
    public String name() {
        return "/auth/tourist_upgrade";
    }

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16702, new Class[0], void.class).isSupported) {
            return;
        }
        UserInfoModel userInfo = userInfoService.getUserInfo();
        if (userInfo == null) {
            notifyInterrupt();
            return;
        }
        // The code is compared with the string "500051", and a null code never matches. An empty
        // message skips the anti-ban page even for that code. Example: a tourist with code
        // "500051" and message "" opens the upgrade page instead.
        if (TextUtils.equals(String.valueOf(500051), userInfo.code) && !TextUtils.isEmpty(userInfo.message)
                && UserInfoUtils.isTourist(userInfo.login_type)) {
            Router.getInstance().build("/gsc_tourist_anti_library/TouristAntiActivity")
                    .withString("key_from", "key_from_login")
                    .withParcelable("model", userInfo)
                    .withString("anti_msg", userInfo.message)
                    .withString("anti_type", "anti_ban")
                    .navigation();
        } else if (UserInfoUtils.isTourist(userInfo.login_type)) {
            Router.getInstance().build("/gsc_tourist_library/TouristAccountUpgradeActivity")
                    .withParcelable("model", userInfo)
                    .navigation();
        } else {
            notifyFinish();
        }
    }
}
