/*
 * Base for route steps that run work and report the outcome to RouteListener observers while
 * timing the run for tracking. subscribe registers the listener, starts timing, records the
 * running service in the static currentService and calls the subclass's process; an exception
 * thrown there becomes an interrupt. The subclass then calls one of the notify methods. Each one
 * posts an observer notification to the front of the main-thread queue with result code 1 for
 * finish, 2 for cancel or 0 for interrupt. unSubscribe ends the timing, clears currentService and
 * removes the listener.
 */
package com.calvalio.base.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.base.commonlib.logger.Logger;
import com.base.router.launcher.Router;
import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;
import com.calvalio.base.GSRoute;
import com.calvalio.base.RouteListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

public abstract class BaseRouteProcessService extends Observable implements RouteProcessService {

    /**
     * Static, so it names only the most recently subscribed service across all instances, and any
     * unSubscribe clears it.
     */
    public static String currentService;

    /**
     * Accumulates across withParams calls; putAll overwrites keys that are already present.
     */
    public Bundle params = new Bundle();

    /**
     * Start time in milliseconds. While it is 0 (never started) or -1 (after trackEnd), trackEvent
     * reports nothing.
     */
    public long started;

    /**
     * Time of the previous tracked event, so elapsed measures the gap between consecutive events
     * rather than the total.
     */
    public long last;

    public long elapsed;
    public Context context;


    @Override
    public RouteProcessService withParams(Bundle params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }


    @Override
    public void init(Context context) {
        this.context = context;
        Router.getInstance().inject(this);
    }


    @Override
    public Observable subscribe(RouteListener listener) {
        Logger.d("RouteProcessService " + name() + " subscribe", null, null);
        // trackStart runs first so started is positive and the subscribe event below is actually
        // reported.
        trackStart();
        trackEvent("subscribe");
        currentService = name();

        if (listener != null) {
            // The listener is added before process runs, so any result that process posts reaches
            // it; a null listener just means no observer is added.
            addObserver(listener);
        }
        try {
            // Resets started after trackStart already set it, so trackEnd's total is measured from
            // just before process begins.
            started = System.currentTimeMillis();
            elapsed = 0;
            process();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure in process reports interrupt (code 0) to observers instead of propagating
            // to the caller.
            notifyInterrupt();
        }

        return this;
    }


    @Override
    public void notifyFinish() {
        Bundle data = new Bundle();
        notifyFinish(data);
    }


    @Override
    public void notifyFinish(final Bundle params) {

        Logger.d("RouteProcessService " + name() + " notifyFinish");
        trackEvent("notifyFinish");

        // setChanged must come before notifyObservers or Observable sends nothing. Posting to the
        // front of the main looper delivers the result on the main thread ahead of already queued
        // messages, even when called from a worker thread.
        new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                setChanged();
                // 1：完成
                notifyObservers(GSRoute.buildResult(1, params));
            }
        });

    }

    @Override
    public void notifyCancel() {
        Logger.d("RouteProcessService " + name() + " notifyCancel");
        trackEvent("notifyCancel");

        new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                setChanged();
                // 2：取消
                notifyObservers(GSRoute.buildResult(2));
            }
        });

    }


    @Override
    public void notifyInterrupt() {
        Logger.d("RouteProcessService " + name() + " notifyInterrupt");
        trackEvent("notifyInterrupt");

        new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                setChanged();
                // 0：中断
                notifyObservers(GSRoute.buildResult(0));
            }
        });
    }


    @Override
    public void unSubscribe(RouteListener listener) {
        Logger.d("RouteProcessService " + name() + " unSubscribe", null, null);
        trackEvent("unSubscribe");
        trackEnd();
        currentService = null;

        // Observable ignores a listener that was never added.
        deleteObserver(listener);
    }


    public void trackStart() {
        started = System.currentTimeMillis();
        last = started;

        Map<String, String> extra = new HashMap<>();
        extra.put("started", String.valueOf(started));
        Track.getInstance().reportCustomEvent(false,
                name(),
                "APM-SERVICE-START",
                name(), LogLevel.normal.getLevel(),
                extra);
    }

    /**
     * Example: with started=1000 and last=1000, an event at 1250 reports elapsed 250 and moves
     * last to 1250; a next event at 1400 reports 150.
     */
    public void trackEvent(String status) {
        if (started <= 0) {
            return;
        }

        elapsed = System.currentTimeMillis() - last;
        last = System.currentTimeMillis();

        Map<String, String> extra = new HashMap<>();
        extra.put("started", String.valueOf(started));
        extra.put("elapsed", String.valueOf(elapsed));
        extra.put("status", status);

        Track.getInstance().reportCustomEvent(false,
                name(),
                "APM-SERVICE-EVENT",
                name(),
                LogLevel.normal.getLevel(),
                extra);
    }

    /**
     * Reports the total time since started, then sets started to -1 so later trackEvent calls are
     * skipped; if no start was recorded, it only resets.
     */
    public void trackEnd() {
        if (started > 0) {
            Map<String, String> extra = new HashMap<>();
            extra.put("started", String.valueOf(started));
            extra.put("elapsed", String.valueOf(System.currentTimeMillis() - started));
            Track.getInstance().reportCustomEvent(false,
                    name(),
                    "APM-SERVICE-END",
                    name(),
                    LogLevel.normal.getLevel(),
                    extra);
        }
        started = -1;
    }



    public abstract String name();

    public void logEvent(String eventId) {
        logEvent(eventId, null);
    }

    /**
     * Unlike the APM reports, this passes true as the first flag, prefixes the name with "Route:
     * ", and sends an empty string and "1" in the later slots. eventData is null when called from
     * the one-argument overload.
     */
    public void logEvent(String eventId, Map<String, String> eventData) {
        Track.getInstance().reportCustomEvent(true,
                "Route: " + name(),
                eventId,
                "",
                "1",
                eventData
                );
    }


}
