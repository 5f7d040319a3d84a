/*
 * Anti-addiction reminder step of the "/auth" route chain. It interrupts when there is no user
 * info and finishes at once when friendly_reminder is empty. Otherwise it shows the reminder text
 * with type "anti_remind". Tourists get the tourist anti-addiction activity, marked as coming from
 * login. Other users get the minor anti-addiction activity. Both activities receive the user
 * model.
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
 * Description: 防沉迷提醒拦截器
 */
public class AntiAddictedRemindRouteService extends BaseRouteProcessService {

    public static ChangeQuickRedirect changeQuickRedirect;
    public UserInfoService userInfoService;

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16647, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserInfoModel userInfo = userInfoService.getUserInfo();
        if (userInfo == null) {
            notifyInterrupt();
            return;
        }
        if (!TextUtils.isEmpty(userInfo.friendly_reminder)) {
            // In both reminder branches this method neither finishes nor interrupts, so the step
            // stays pending while the activity is shown.
            if (UserInfoUtils.isTourist(userInfo.login_type)) {
                //需要对游客的防沉迷信息进行进行横幅提示
                Router.getInstance().build("/gsc_tourist_anti_library/TouristAntiActivity")
                        .withString("key_from", "key_from_login")
                        .withParcelable("model", userInfo)
                        .withString("anti_msg", userInfo.friendly_reminder)
                        .withString("anti_type", "anti_remind").navigation();
            } else {
                //需要对用户的防沉迷进行弹窗提醒
                Router.getInstance().build("/gsc_minor_anti_library/MinorAntiActivity")
                        .withParcelable("model", userInfo)
                        .withString("anti_msg", userInfo.friendly_reminder)
                        .withString("anti_type", "anti_remind").navigation();
            }
        } else {
            // Only a null or empty friendly_reminder lets the chain continue directly from this
            // method.
            notifyFinish();
        }
    }

    @Override
    public String name() {
        return "/auth/anti_remind";
    }
}
