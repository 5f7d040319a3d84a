/*
 * Builds a one-line JSON string describing the battery, read from static fields of BatterReceiver
 * and stamped with the current time.
 */
package com.calvalio.base.screenmonitor;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.BatterReceiver;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import org.json.JSONObject;

/**
 * 电池信息
 */
public class BatteryInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getBatteryInfo() {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[0], null, changeQuickRedirect, true, 13163, new Class[0],
                        String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("tm", TimeUtils.now());
            // The level is multiplied by 0.01, so a level of 85 is reported as 0.85.
            json.put("val", 0.01d * BatterReceiver.batteryLevel);
            // Any plugged value above zero counts as charging and is sent as 1, otherwise 0.
            json.put("is_in_charging", BatterReceiver.plugged > 0 ? 1 : 0);
            return json.toString();
        } catch (Exception e) {
            // A JSON failure yields null rather than a partial string.
            return null;
        }
    }
}
