/*
 * Activation step of the "/auth" route chain. It reads the current user info and interrupts the
 * chain when there is none. When the user's code is 500001 it opens the closed-beta code activity;
 * otherwise the step finishes.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class ActivateRouteService extends BaseRouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled by the generated injector; process dereferences it without a null check.
     */
    public UserInfoService userInfoService;

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserInfoModel userInfo = userInfoService.getUserInfo();
        if (userInfo == null) {
            notifyInterrupt();
            return;
        }
        // 需要封测码激活
        if (TextUtils.equals(String.valueOf(500001), userInfo.code)) {
            // This branch calls neither notify method, so the step stays pending while the
            // activity is open.
            Router.getInstance().build("/gsc_activate_library/ClosedBetaCodeActivity").withParcelable("model", userInfo).navigation();
            return;
        }
        notifyFinish();
    }


    @Override
    public String name() {
        return "/auth/activate";
    }
}
