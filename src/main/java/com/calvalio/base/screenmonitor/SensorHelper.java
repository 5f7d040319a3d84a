/*
 * Registers and unregisters a single accelerometer listener shared by the screen monitor's
 * collectors. ScreenMonitor.startTrigger calls register, and removeTask calls unregister once no
 * task remains. Accepted readings become CtSensorEvent objects passed to
 * ScreenMonitor.dispatchSensorEvent, and they are delivered on ScreenMonitor's handler.
 */
package com.calvalio.base.screenmonitor;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.concurrent.atomic.AtomicBoolean;

public class SensorHelper {

    public static volatile AtomicBoolean registered = new AtomicBoolean(false);
    public static SensorEventListener listener;

    /**
     * Set to at most two fraction digits with half-up rounding, e.g. 9.8066 becomes 9.81.
     */
    public static NumberFormat decimalFormat = NumberFormat.getNumberInstance();
    static {
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    public static void register(Application application) {
        // The flag keeps a second listener from being registered; unregister clears it.
        if (registered.get()) {
            return;
        }
        registered.set(true);

        SensorManager sensorManager = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);

        Sensor sensorGyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        boolean result = sensorManager.registerListener(
            listener = new SensorEventListener() {
                // Timestamp of the last accepted reading, in nanoseconds as SensorEvent reports
                // them.
                public long lastTimestamp = 0L;
                @Override
                public void onSensorChanged(SensorEvent sensorEvent) {
                    long timestamp = sensorEvent.timestamp;
                    // Throttles to about one reading per second: with the last accepted reading at
                    // 5.0 s, one at 5.4 s is dropped and one at 6.0 s passes. Readings without
                    // exactly three values are also dropped and do not move lastTimestamp.
                    if (timestamp - lastTimestamp < 1000000000L) {
                        return;
                    }
                    if (sensorEvent == null) {
                        return;
                    }
                    float[] values = sensorEvent.values;
                    if (values == null) {
                        return;
                    } else if (values.length != 3) {
                        return;
                    }
                    lastTimestamp = timestamp;
                    ScreenMonitor.dispatchSensorEvent(CtSensorEvent.from(sensorEvent));
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int i) {

                }
            }, sensorGyroscope, SensorManager.SENSOR_DELAY_NORMAL, ScreenMonitor.getHandler());
        // A false result means registration failed; it is only logged, and registered stays true.
        Log.e("SensorHelper", "result=" + result);
    }

    public static void unregister(Application application) {
        if (!registered.get()) {
            return;
        }
        registered.set(false);
        if (listener != null) {
            SensorManager sensorManager = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
            Sensor sensorGyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.unregisterListener(listener, sensorGyroscope);
            // Clearing the listener lets the next register create a fresh one, with lastTimestamp
            // starting again from zero.
            listener = null;
        }
    }
}
