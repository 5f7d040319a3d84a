/*
 * Decides whether the real-name verification page is needed for the current user. It reads the
 * model from the injected userInfoService and interrupts the flow when there is none. An
 * unverified non-tourist user gets the verification page when real-name checking is enabled; any
 * other user finishes the step. Each outcome is tracked under real_name with result -1, 1 or 0.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 显示实名认证
 *
 */
public class RealNameRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UserInfoService userInfoService;

    @Override
    public String name() {
        return "/auth/realname";
    }

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16697, new Class[0], void.class).isSupported) {
            return;
        }
        UserInfoModel userInfo = userInfoService.getUserInfo();
        if (userInfo == null) {
            notifyInterrupt();
            TrackLogger.trackProductWithType("real_name", "start", EventType.API, new TrackParams().addParam("result", "-1").getParams());
            return;
        }
        // All three must hold: the config switch is on, realname_verified is not "1" (so null
        // counts as unverified), and isNoTourist accepts the login type. Example:
        // realname_verified "1" takes the else branch and finishes with result 0.
        if (GSCBaseConfig.getInstance().isRealNameEnabled() &&
                !TextUtils.equals("1", userInfo.realname_verified) && UserInfoUtils.isNoTourist(userInfo.login_type)) {
            TrackLogger.trackProductWithType("real_name", "start", EventType.API, new TrackParams().addParam("result", "1").getParams());
            // No notify call follows this navigation, so the step stays open while the page is
            // shown.
            Router.getInstance().build("/gsc_realname_auth_web_library/RealNameWebActivity")
                    .withParcelable("model", userInfo)
                    .withString("key_from", "key_from_login")
                    .navigation();
        } else {
            TrackLogger.trackProductWithType("real_name", "start", EventType.API, new TrackParams().addParam("result", "0").getParams());
            notifyFinish();
        }

    }
}
