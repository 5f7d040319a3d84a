/*
 * Anti-addiction step of the "/auth" route chain. With no user info it interrupts. A non-tourist
 * with code 500051 and a message is shown the ban screen, and the step stays pending. Otherwise it
 * arms the countdown guard when the user info has anti-addiction data, or stops the guard when it
 * has none, and then finishes. The exits report an "anti"/"start" track event with result -1, 1
 * and 0 respectively. The guard listener logs each update and opens the ban screen at the limit.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseConfigHolder;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.AntiAddictionGuardService;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 防沉迷拦截器
 */
public class AntiAddictedRouteService extends BaseRouteProcessService {

    public static ChangeQuickRedirect changeQuickRedirect;
    public UserInfoService userInfoService;

    /**
     * Each time process arms the guard, it calls clearAntiAddictionGuardListener before adding
     * this instance.
     */
    public AntiAddictionGuardService.AntiAddictionGuardListener antiAddictionGuardListener = new AntiAddictionGuardService.AntiAddictionGuardListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onGuardUpdate(long timeLeft, int num) {
            if (PatchProxy.proxy(new Object[]{new Long(timeLeft), new Integer(num)}, this, changeQuickRedirect, false, 16651, new Class[]{long.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            // The log service is resolved on every call and used without a null check. Both values
            // are logged as strings.
            ILogService logService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            Map<String, String> logParams = new HashMap<String, String>();
            logParams.put("time_left", String.valueOf(timeLeft));
            logParams.put("hit_count", String.valueOf(num));
            logService.logData("anti_addiction_guard_update", "", "3", logParams);
        }

        @Override
        public void onGuardLimit(long timeLeft, int num) {
            if (PatchProxy.proxy(new Object[]{new Long(timeLeft), new Integer(num)}, this, changeQuickRedirect, false, 16652, new Class[]{long.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            // At the limit, the ban screen shows the configured minor anti-addiction message
            // rather than a server message.
            Router.getInstance().build("/gsc_minor_anti_library/MinorAntiActivity")
                    .withString("anti_msg", BaseConfigHolder.getInstance().getMinorAntiMessage())
                    .withString("anti_type", "anti_ban").navigation();
            //埋点
            ILogService logService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            Map<String, String> logParams = new HashMap<String, String>();
            logParams.put("time_left", String.valueOf(timeLeft));
            logParams.put("hit_count", String.valueOf(num));
            logService.logData("anti_addiction_guard_limit", "", "3", logParams);
        }
    };

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16649, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserInfoModel userInfo = userInfoService.getUserInfo();
        if (userInfo == null) {
            notifyInterrupt();
            TrackLogger.trackProductWithType("anti", "start", EventType.API, new TrackParams().addParam("result", "-1").getParams());
            return;
        }
        //如果是防沉迷的话需要对防沉迷业务进行处理
        if (TextUtils.equals(String.valueOf(500051), userInfo.code) && !TextUtils.isEmpty(userInfo.message) && !UserInfoUtils.isTourist(userInfo.login_type)) {
            Router.getInstance().build("/gsc_minor_anti_library/MinorAntiActivity")
                    .withString("anti_msg", userInfo.message)
                    .withString("anti_type", "anti_ban").navigation();
            TrackLogger.trackProductWithType("anti", "start", EventType.API, new TrackParams().addParam("result", "1").getParams());
            return;
        }
        //对防沉迷倒计时门禁进行更新控制
        if (userInfo.anti_addiction_info != null) {
            try {
                // A parse failure, including a missing trigger time, lands in the empty catch. The
                // guard is then skipped, but the step still finishes.
                long currTime = Long.parseLong(userInfo.timestamp);
                long endTime = Long.parseLong(userInfo.anti_addiction_info.getTriggerTime());
                // Example: timestamp 1000 and trigger time 1600 give diff 600, which arms the
                // guard. A trigger time at or before the timestamp, or any non-positive value,
                // leaves the guard as it was.
                if (endTime > 0 && currTime > 0 && (endTime - currTime) > 0) {
                    long diff = endTime - currTime;
                    //设置下一次触发的时间 + 更新因子
                    AntiAddictionGuardService antiAddictionGuardService = (AntiAddictionGuardService) Router.getInstance().build("/gsc_minor_anti_library/anti_guard").navigation();
                    antiAddictionGuardService.clearAntiAddictionGuardListener();
                    antiAddictionGuardService.addAntiAddictionGuardListener(antiAddictionGuardListener);
                    // The guard restarts with the remaining diff and a second argument of 5, and
                    // the same diff is logged as "period".
                    antiAddictionGuardService.reset(diff, 5);
                    //埋点
                    ILogService logService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
                    Map<String, String> logParams = new HashMap<String, String>();
                    logParams.put("period", String.valueOf(diff));
                    logService.logData("anti_addiction_guard_start", "", "3", logParams);
                }
            } catch (Exception ignore) {
            }
        } else {
            ((AntiAddictionGuardService) Router.getInstance().build("/gsc_minor_anti_library/anti_guard").navigation()).stop();
        }
        //埋点
        TrackLogger.trackProductWithType("anti", "start", EventType.API, new TrackParams().addParam("result", "0").getParams());
        notifyFinish();
    }

    @Override
    public String name() {
        return "/auth/anti";
    }
}
