/*
 * Reports mini-program analytics through Track.getInstance().reportCustomEvent, passing
 * "mini_program", the event name and the normal log level. EventParams is a small builder whose
 * put calls chain into a HashMap. reportLaunchFailure uses it to send the launch path read from
 * MiniProgramContext together with an error message.
 */
package com.calvalio.progurad;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;

/**
 * description: 小程序统计上报
 */
public class MiniProgramTracker {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static class EventParams {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * build returns this same map, not a copy, so puts made after build still show in it.
         */
        public HashMap<String, String> params = new HashMap<>();

        public EventParams put(String key, String value) {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]
                            {key, value}, this, changeQuickRedirect, false, 2530,
                    new Class[]{String.class, String.class}, EventParams.class);

            if (proxyResult.isSupported) {
                return (EventParams) proxyResult.result;
            }

            // A repeated key overwrites the earlier value; returning this lets calls chain.
            params.put(key, value);
            return this;
        }

        public HashMap<String, String> build() {
            return params;
        }
    }

    public static void reportEvent(String evt, HashMap<String, String> params) {

        if (PatchProxy.proxy(new Object[]{evt, params}, null, changeQuickRedirect, true, 2526,
                new Class[]{String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }

        Track.getInstance().reportCustomEvent(true, "mini_program", evt, "", LogLevel.normal.getLevel(), params);
    }

    /**
     * 打开小程序失败
     *
     * @param msg 错误信息
     */
    public static void reportLaunchFailure(String msg) {

        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 2527,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The path is read from MiniProgramContext when this report is built, so it reflects the
        // launch params at the moment of the call.
        reportEvent("launch_mini_program_failed", new EventParams()
                .put("path", MiniProgramContext.getInstance().getLaunchParams().getPath())
                .put("message", msg).build());
    }
}
