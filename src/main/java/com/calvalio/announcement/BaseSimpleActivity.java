/*
 * Base activity that times its own lifecycle and reports it through Track. reportViewStart, called
 * from onCreate, clears the event list and stamps the start; each recordEvent appends the
 * milliseconds since the previous one; reportViewEnd, called from onDestroy, sends the list and
 * the total elapsed time, then stops further recording.
 */
package com.calvalio.announcement;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;

import com.google.gson.Gson;

import androidx.fragment.app.FragmentActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class BaseSimpleActivity extends FragmentActivity {

    public String pageName;
    public long startTime;
    /**
     * Each entry is a one-pair map of phase to duration, serialized as, for example,
     * [{"onCreate":"0"},{"onResume":"120"}].
     */
    public Vector<Map<String, String>> events = new Vector<Map<String, String>>();
    public long lastEventTime;
    public long eventDuration;

    public BaseSimpleActivity() {
        String activityName = getClass().getSimpleName();
    }

    public void reportViewStart() {
        events.clear();
        startTime = System.currentTimeMillis();
        lastEventTime = startTime;
        Map<String, String> customEventMap = new HashMap<String, String>();
        customEventMap.put("started", String.valueOf(startTime));
        // pageName falls back to the simple class name when null or empty; reportViewEnd uses the
        // same fallback.
        Track.getInstance().reportCustomEvent(false, getClass().getSimpleName(),
                "APM-VIEW-START", TextUtils.isEmpty(pageName) ? getClass().getSimpleName() : pageName,
                LogLevel.normal.getLevel(), customEventMap);
    }

    public void reportViewEnd() {
        if (startTime > 0) {
            Map<String, String> customMap = new HashMap<String, String>();
            customMap.put("started", String.valueOf(startTime));
            customMap.put("events", new Gson().toJson(events));
            Track.getInstance().reportCustomEvent(false, getClass().getSimpleName(),
                    "APM-VIEW-EVENTS", TextUtils.isEmpty(pageName) ? getClass().getSimpleName() : pageName,
                    LogLevel.normal.getLevel(), customMap);

            Map<String, String> customEventMap = new HashMap<String, String>();
            customEventMap.put("started", String.valueOf(startTime));
            customEventMap.put("elapsed", String.valueOf(System.currentTimeMillis() - startTime));
            Track.getInstance().reportCustomEvent(false, getClass().getSimpleName(),
                    "APM-VIEW-END", TextUtils.isEmpty(pageName) ? getClass().getSimpleName() : pageName,
                    LogLevel.normal.getLevel(), customEventMap);
        }
        // Setting -1 makes recordEvent and a repeated reportViewEnd do nothing until
        // reportViewStart runs again.
        startTime = -1;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The start is stamped before super.onCreate, so the time spent there counts toward the
        // next recorded phase.
        reportViewStart();
        recordEvent("onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        recordEvent("onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        recordEvent("onPause");
    }

    @Override
    public void onDestroy() {
        recordEvent("onDestroy");
        reportViewEnd();
        super.onDestroy();
    }

    public void recordEvent(String phase) {
        // startTime is 0 before the first start and -1 after the end, so events outside that
        // window are dropped.
        if (startTime > 0) {
            eventDuration = System.currentTimeMillis() - lastEventTime;
            lastEventTime = System.currentTimeMillis();
            events.add(Collections.singletonMap(phase, String.valueOf(eventDuration)));
        }
    }

}
