/*
 * Checks the current user model for code 500031. On a match it tracks a start with result 1 plus a
 * page view, then opens one of two three-no account pages. Otherwise it tracks result 0 and
 * finishes. A missing user model interrupts the flow without any tracking.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.track.TrackParams;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 三无游戏
 *
 */
public class TripleNoRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UserInfoService userInfoService;

    @Override
    public String name() {
        return "/auth/triple_no";
    }

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16704, new Class[0], void.class).isSupported) {
            return;
        }
        UserInfoModel userInfo = userInfoService.getUserInfo();
        if (userInfo == null) {
            notifyInterrupt();
            return;
        }
        // code is compared as a string, so a null code takes the else branch and finishes.
        if (TextUtils.equals(String.valueOf(500031), userInfo.code)) {
            TrackLogger.trackProductWithType("triple_no", "start", EventType.API, new TrackParams().addParam("result", "1").getParams());
            TrackLogger.trackProductWithType("triple_no", "page", EventType.VIEW, null);
            // Login type "3" opens the bind page and any other type, including null, opens the
            // selection page. Both pages receive the model and leave the step open.
            if (TextUtils.equals(userInfo.login_type, "3")) {
                Router.getInstance().build("/gsc_three_no_account_library/AppleThreeNoBindActivity")
                        .withParcelable("model", userInfo)
                        .navigation();
            } else {
                Router.getInstance().build("/gsc_three_no_account_library/ThreeNoSelectActivity")
                        .withParcelable("model", userInfo)
                        .navigation();
            }
        } else {
            TrackLogger.trackProductWithType("triple_no", "start", EventType.API, new TrackParams().addParam("result", "0").getParams());
            notifyFinish();
        }
    }
}
