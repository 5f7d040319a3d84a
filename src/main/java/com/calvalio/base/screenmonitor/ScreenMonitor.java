/*
 * Coordinates touch and accelerometer collection for named triggers and reports the results. init
 * starts one background HandlerThread whose looper drives this class's handler and the touch
 * handler in MotionEventManager. startTrigger keeps one MotionCollector per trigger id in tasks.
 * The dispatch methods fan events out to every collector, and removeTask drops one collector and
 * stops the sensor when none remain. reportEvents serialises collected lists into the extras sent
 * to Track. init must be called first, or startTrigger returns without effect.
 */
package com.calvalio.base.screenmonitor;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;
import com.calvalio.progurad.HiddenApiAccess;

import com.google.gson.GsonBuilder;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ScreenMonitor {

    /**
     * Keyed by trigger id; as a ConcurrentHashMap, its iteration in the dispatch methods does not
     * throw while startTrigger or removeTask change it from another thread.
     */
    public static Map<String, MotionCollector> tasks = new ConcurrentHashMap<>();
    public static HandlerThread thread = new HandlerThread("GscDeviceEventManager");
    public static Gson gson;
    public static Handler handler = null;

    public static Application application;
    public static EventLimits provider;

    /**
     * Set before any setup runs, so a second init call returns at once even if the first one
     * stopped part way.
     */
    public static boolean initialized = false;

    /**
     * Volatile, so values written by init and the orientation callback are visible to readers on
     * other threads.
     */
    public static volatile int screenWidth;
    public static volatile int screenHeight;

    /**
     * Starts from the display's real size, then, for Samsung models whose name starts with SM-A10,
     * SM-A20 and so on up to SM-A90, replaces it with the bounds of the configuration's
     * windowConfiguration. Those bounds are read by reflection after hidden API access is enabled.
     * Any failure there is printed and leaves the real-size values in place.
     */
    public static void initScreenSize(Application application) {
        Point point = new Point();
        WindowManager windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getRealSize(point);
        screenWidth = point.x;
        screenHeight = point.y;
        //获取精确的屏幕尺寸
        if ("samsung".equalsIgnoreCase(Build.BRAND)) {
            String model = Build.MODEL;
            if (!TextUtils.isEmpty(model)) {
                if (model.startsWith("SM-A10") ||
                                model.startsWith("SM-A20") ||
                                model.startsWith("SM-A30") ||
                                model.startsWith("SM-A40") ||
                                model.startsWith("SM-A50") ||
                                model.startsWith("SM-A60") ||
                                model.startsWith("SM-A70") ||
                                model.startsWith("SM-A80") ||
                                model.startsWith("SM-A90")
                ) {
                    try {
                        HiddenApiAccess.enable(application);
                        Configuration configuration = application.getResources().getConfiguration();
                        Field windowConfiguration = Configuration.class.getField("windowConfiguration");
                        windowConfiguration.setAccessible(true);
                        Object o = windowConfiguration.get(configuration);
                        Method getBounds = o.getClass().getMethod("getBounds");
                        getBounds.setAccessible(true);
                        Rect invoke = (Rect) getBounds.invoke(o);
                        screenWidth = invoke.width();
                        screenHeight = invoke.height();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static void init(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;

        ScreenMonitor.application = application;
        gson = new GsonBuilder().create();
        // Both handlers below use this thread's looper, so the thread must be started first;
        // getLooper waits until the looper exists.
        thread.start();
        handler = new Handler(thread.getLooper());

        MotionEventManager.initHandler(thread.getLooper());

        initScreenSize(application);

        ScreenMonitor.application.registerComponentCallbacks(new ComponentCallbacks() {
            // Seeded with the orientation at init, so the first change is measured against it.
            private int orientation = application.getResources().getConfiguration().orientation;

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                // Only an orientation change swaps the sizes; other configuration changes leave
                // them untouched.
                if (newConfig.orientation == orientation) {
                    return;
                }
                orientation = newConfig.orientation;
                // XOR swap of width and height without a temporary, e.g. 1080x2340 becomes
                // 2340x1080. It runs only when the orientation changes.
                screenWidth = screenWidth ^ screenHeight;
                screenHeight = screenWidth ^ screenHeight;
                screenWidth = screenWidth ^ screenHeight;
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    public static Handler getHandler() {
        return handler;
    }

    /**
     * Each limit falls back to a default when no provider is set: 10 touch events, 10 sensor
     * events, and a 1000 ms sample interval.
     */
    public static int getMaxTouchEvents() {
        return provider != null ? provider.getMaxTouchEvents() : 10;
    }

    public static int getMaxSensorEvents() {
        return provider != null ? provider.getMaxSensorEvents() : 10;
    }

    public static Map<String, MotionCollector> getTasks() {
        return tasks;
    }

    public static void setProvider(EventLimits limits) {
        provider = limits;
    }

    /**
     * Synchronized, so the duplicate-id check and the put happen as one step. The collector is
     * stored at once, so a repeated id is rejected even before it starts. Sensor registration and
     * collector start then run on the background thread, after any messages already queued there.
     */
    public synchronized static void startTrigger(final String triggerId, final int durationMs, final Map<String, String> extras) {
        if (!initialized) {
            Log.d("GscDeviceEventManager", "please call init method first!");
            return;
        }
        if (TextUtils.isEmpty(triggerId)) {
            Log.d("GscDeviceEventManager", "triggerId is empty!");
            return;
        }
        if (tasks.containsKey(triggerId)) {
            Log.d("GscDeviceEventManager", "task has already exist! " + triggerId);
            return;
        }
        final MotionCollector collector = new MotionCollector(handler, getMaxTouchEvents(), getMaxSensorEvents());
        tasks.put(triggerId, collector);
        handler.post(new Runnable() {
            @Override
            public void run() {

                if (collector != null) {
                    SensorHelper.register(application);
                    collector.start(triggerId, durationMs, extras);
                }
            }
        });
    }

    public static int getSampleIntervalMs() {
        return provider != null ? provider.getSampleIntervalMs() : 1000;
    }

    /**
     * The sensor listener is shared by all collectors, so it is unregistered only once the last
     * task is gone.
     */
    public static void removeTask(MotionCollector collector) {
        tasks.remove(collector.triggerId);
        if (tasks.isEmpty()) {
            SensorHelper.unregister(application);
        }
    }

    public static void dispatchSensorEvent(CtSensorEvent event) {
        if (tasks.isEmpty()) {
            return;
        }
        if (event == null) {
            return;
        }
        for (MotionCollector collector : tasks.values()) {
            collector.onSensorEvent(event);
        }
    }

    /**
     * Every collector receives the same array instance.
     */
    public static void dispatchMotionEvents(CtMotionEvent[] events) {
        if (tasks.isEmpty()) {
            return;
        }
        for (MotionCollector collector : tasks.values()) {
            collector.onMotionEvents(events);
        }
    }

    /**
     * extras must be non-null and writable, because the JSON and battery entries are put into it
     * before it is sent. A null or empty list adds no key, but battery_power is always added.
     */
    public static void reportEvents(final List<CtMotionEvent> list, final List<CtSensorEvent> sensorEvents, final Map<String, String> extras) {
        if (list != null && !list.isEmpty()) {
            extras.put("screen_touch", gson.toJson(list));
        }
        if (sensorEvents != null && !sensorEvents.isEmpty()) {
            extras.put("accelerometerSensor", gson.toJson(sensorEvents));
        }
        extras.put("battery_power", BatteryInfo.getBatteryInfo());
        Track.getInstance().reportCustomEvent(true, "screen_monitor", "screen_monitor", "screen_monitor", LogLevel.normal.getLevel(), extras);
    }

    public interface EventLimits {
        int getMaxTouchEvents();

        int getMaxSensorEvents();

        int getSampleIntervalMs();
    }
}
