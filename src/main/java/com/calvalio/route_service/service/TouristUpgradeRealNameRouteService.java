/*
 * Opens the real-name page for a tourist account that is not yet verified, but only when tourist
 * real-name checking is on. It interrupts the flow when no user model is available and finishes
 * the step otherwise. Unlike RealNameRouteService, it records no tracking events.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseConfigHolder;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 游客升级(实名)流程
 *
 */
public class TouristUpgradeRealNameRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UserInfoService userInfoService;

    @Override
    public String name() {
        return "/auth/tourist_upgrade_realname";
    }

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16700, new Class[0], void.class).isSupported) {
            return;
        }
        UserInfoModel userInfo = userInfoService.getUserInfo();
        if (userInfo == null) {
            notifyInterrupt();
            return;
        }
        // A realname_verified other than "1", including null, counts as unverified. A verified
        // tourist or any non-tourist finishes immediately.
        if (BaseConfigHolder.getInstance().isTouristRealNameEnabled() && UserInfoUtils.isTourist(userInfo.login_type) &&
                !TextUtils.equals("1", userInfo.realname_verified)) {
            // The step is left open while this page is shown.
            Router.getInstance().build("/gsc_realname_auth_web_library/RealNameWebActivity")
                    .withString("key_from", "key_from_login")
                    .withParcelable("model", userInfo)
                    .navigation();
        } else {
            notifyFinish();
        }
    }
}
