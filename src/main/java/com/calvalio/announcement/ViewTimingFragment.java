/*
 * Fragment counterpart of the activity timing base: it records the gaps between lifecycle
 * callbacks from onCreate to onDestroy and reports start, event list and end through Track, always
 * named by the simple class name. The start is stamped in onCreate before super; each later
 * callback appends its gap; onDestroy records its own gap, then sends the report and stops
 * recording by setting startTime to -1.
 */
package com.calvalio.announcement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;

import com.google.gson.Gson;

import androidx.fragment.app.Fragment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class ViewTimingFragment extends Fragment {
    public long startTime;
    public Vector<Map<String, String>> events = new Vector<Map<String, String>>();

    public ViewTimingFragment() {
        String fragmentName = getClass().getSimpleName();
    }

    public void reportViewStart() {
        events.clear();
        // lastEventTime starts equal to startTime, so the first recorded phase, onCreate, measures
        // only the time spent in this method.
        lastEventTime = startTime = System.currentTimeMillis();
        Map<String, String> customEventMap = new HashMap<String, String>();
        customEventMap.put("started", String.valueOf(startTime));
        Track.getInstance().reportCustomEvent(false, getClass().getSimpleName(),
                "APM-VIEW-START", getClass().getSimpleName(), LogLevel.normal.getLevel(), customEventMap);
    }

    public void reportViewEnd() {
        if (startTime > 0) {
            Map<String, String> customMap = new HashMap<String, String>();
            customMap.put("started", String.valueOf(startTime));
            customMap.put("events", new Gson().toJson(events));
            Track.getInstance().reportCustomEvent(false, getClass().getSimpleName(),
                    "APM-VIEW-EVENTS", getClass().getSimpleName(), LogLevel.normal.getLevel(), customMap);

            Map<String, String> customEventMap = new HashMap<String, String>();
            customEventMap.put("started", String.valueOf(startTime));
            customEventMap.put("elapsed", String.valueOf(System.currentTimeMillis() - startTime));
            Track.getInstance().reportCustomEvent(false, getClass().getSimpleName(),
                    "APM-VIEW-END", getClass().getSimpleName(), LogLevel.normal.getLevel(), customEventMap);
        }
        startTime = -1;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        reportViewStart();
        recordEvent("onCreate");

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recorded before super, so the gap runs from the onCreate record to the start of view
        // creation.
        recordEvent("onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View container, Bundle savedInstanceState) {
        super.onViewCreated(container, savedInstanceState);
        recordEvent("onViewCreated");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recordEvent("onActivityCreated");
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

    /**
     * Declared after the methods; these hold the previous event's timestamp and the last computed
     * gap, written only by recordEvent and reportViewStart.
     */
    public long lastEventTime;
    public long eventDuration;

    /**
     * Example: onCreate recorded at 1000 and onCreateView at 1030 gives {"onCreateView":"30"} and
     * moves lastEventTime to 1030.
     */
    public void recordEvent(String phase) {
        if (startTime > 0) {
            eventDuration = System.currentTimeMillis() - lastEventTime;
            lastEventTime = System.currentTimeMillis();
            events.add(Collections.singletonMap(phase, String.valueOf(eventDuration)));
        }
    }
}
