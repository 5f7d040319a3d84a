/*
 * Converts a three-axis SensorEvent into a timestamped record whose axes are strings with three
 * decimals, each value divided by G.
 */
package com.calvalio.base.screenmonitor;

import android.hardware.SensorEvent;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class CtSensorEvent {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final float G = -9.81f;

    public long tm;
    public String x;
    public String y;
    public String z;

    public static CtSensorEvent from(SensorEvent event) {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[]{event}, null, changeQuickRedirect, true, 13176,
                        new Class[]{SensorEvent.class}, CtSensorEvent.class);
        if (proxy.isSupported) {
            return (CtSensorEvent) proxy.result;
        }
        try {
            CtSensorEvent sensor = new CtSensorEvent();
            // Dividing by G = -9.81 flips the sign and scales, so a reading of 9.81 becomes
            // "-1.000"; the default locale decides the decimal separator.
            sensor.x = String.format("%.3f", event.values[0] / G);
            sensor.y = String.format("%.3f", event.values[1] / G);
            sensor.z = String.format("%.3f", event.values[2] / G);
            sensor.tm = TimeUtils.now();
            return sensor;
        } catch (Throwable e) {
            // A SensorEvent with fewer than three values fails here and yields null.
            return null;
        }
    }
}
