/*
 * Sends login analytics through a log service looked up from the router. reportLoginResult shapes
 * a click or page-view event and hands it to trackData, which picks the tracking call.
 * reportLoginData builds a wider field map and logs it directly. Each method first offers its call
 * to PatchProxy and skips its own body when the proxy reports the call as supported. Failures from
 * the service lookup or the logging are caught here, so callers never see an exception from
 * logging.
 */
package com.calvalio.pub.modules.util;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class LoginLogUtil {
    /**
     * Shared by all three static methods as the redirect handle they pass to PatchProxy on each
     * call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportLoginResult(String pageName, boolean isClick, String btn, String result) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, so it fits the Object[]
        // argument array.
        if (PatchProxy.proxy(new Object[]{pageName, new Byte(isClick ? (byte) 1 : (byte) 0), btn, result}, null,
                changeQuickRedirect, true, 16111,
                new Class[]{String.class, boolean.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("type", btn);
        // TextUtils.equals accepts null, so a null pageName just omits the result key; only
        // session_change events carry a result.
        if (TextUtils.equals(pageName, "session_change")) {
            map.put("result", result);
        }
        trackData("gsc_oauth_login_library",
                "bl_oauth_login", pageName, isClick, "3", map);
    }


    public static void trackData(String moduleId, String page, String subPage, boolean isClick, String level, Map<String, String> properties) {
        if (PatchProxy.proxy(new Object[]{moduleId, page, subPage, new Byte(isClick ? (byte) 1 : (byte) 0), level,
                properties}, null, changeQuickRedirect, true, 16112,
                new Class[]{String.class, String.class, String.class, boolean.class, String.class, Map.class},
                void.class).isSupported) {
            return;
        }
        try {
            ILogService logService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            // The service receives the arguments in reverse order: subPage, page, then moduleId.
            if (isClick) {
                logService.trackDataClick(subPage, page, moduleId, level, properties);
            } else {
                logService.trackDataPageView(subPage, page, moduleId, level, properties);
            }
        } catch (Throwable e) {
            //ignore
        }
    }


    public static void reportLoginData(String moduleId, String pageName, String result, UserInfoModel userInfoModel, String code, String message) {
        if (PatchProxy.proxy(new Object[]{moduleId, pageName, result, userInfoModel, code, message}, null,
                changeQuickRedirect, true, 16113,
                new Class[]{String.class, String.class, String.class, UserInfoModel.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        try {
            Map<String, String> map = new HashMap<>();
            Map<String, Object> submit = CommonTools.params2BodyMap(new UpDataModel());
            for (Map.Entry<String, Object> entry : submit.entrySet()) {
                // Only non-empty base parameters are copied; each value is checked as a
                // CharSequence and then stored through String.valueOf.
                if (!TextUtils.isEmpty((CharSequence) entry.getValue())) {
                    map.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            // These puts run after the copy, so they overwrite any base parameter that has the
            // same key.
            map.put("pageName", pageName);
            map.put("result", result);
            // A null model gives empty strings for uid and game_open_id rather than omitting the
            // keys; game_open_id is also blank when the model holds an empty one.
            map.put("uid", userInfoModel != null ? userInfoModel.uid : "");
            map.put("game_open_id", userInfoModel != null && !TextUtils.isEmpty(userInfoModel.game_open_id) ? userInfoModel.game_open_id : "");
            map.put("code", code);
            map.put("message", message);
            ILogService logService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            logService.logData(moduleId, pageName, "3", map);
        } catch (Exception e) {
            //ignore
        }
    }



}
