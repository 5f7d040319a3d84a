/*
 * Collects touch and sensor records for one trigger window and hands them to
 * ScreenMonitor.reportEvents in batches. start stamps the window, seeds the motion queue with
 * touches recorded since one sample interval before the trigger, and schedules finish on the
 * handler. onMotionEvents and onSensorEvent append to their queues and flush once a queue reaches
 * its minimum count. A touch past the deadline, or the delayed task, calls finish, which flushes
 * everything left. The finished flag lets finish run once and stops later appends, and each batch
 * gets its own copy of extras.
 */
package com.calvalio.base.screenmonitor;

import android.os.Handler;
import android.view.MotionEvent;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class MotionCollector {

    public static ChangeQuickRedirect changeQuickRedirect;
    public Handler handler;
    public Deque<CtMotionEvent> motionEvents = new LinkedList<>();
    public Deque<CtSensorEvent> sensorEvents = new LinkedList<>();
    /**
     * Batch thresholds: reaching one triggers a flush, and each partial flush takes at most this
     * many items.
     */
    public int minMotionCount;
    public int minSensorCount;
    public Map<String, String> extras;

    /**
     * Absolute time in ms after which a new touch ends collection instead of being queued.
     */
    public long deadline;
    /**
     * Start of the window, one sample interval before start was called; used to pull in earlier
     * touches.
     */
    public long timeOffset;
    public AtomicBoolean finished = new AtomicBoolean(false);
    public String triggerId;

    public MotionCollector(Handler handler, int minMotionCount, int minSensorCount) {
        this.handler = handler;
        this.minMotionCount = minMotionCount;
        this.minSensorCount = minSensorCount;
    }

    public void start(String triggerId, int delayMs, Map<String, String> extras) {
        if (PatchProxy.proxy(new Object[]{triggerId, new Integer(delayMs), extras}, this,
                changeQuickRedirect, false, 13164,
                new Class[]{String.class, Integer.TYPE, Map.class}, void.class).isSupported) {
            return;
        }
        long now = TimeUtils.now();
        // 从触发前一个采样间隔开始取数据
        timeOffset = now - ScreenMonitor.getSampleIntervalMs();
        deadline = now + delayMs;

        this.triggerId = triggerId;
        this.extras = extras != null ? extras : new HashMap<>();
        // A non-null extras map is written to directly, so the caller's map gains these keys too.
        this.extras.put("taskId", UUID.randomUUID().toString());
        this.extras.put("trigger_id", triggerId);
        // Joins the time modulo 1000000 with the trigger id stripped of underscores, e.g. a time
        // ending in 345678 and "a_b" give "345678_ab".
        this.extras.put("trigger_uuid",
                String.format("%d_%s", now % 1000000, triggerId.replace("_", "")));
        // 补充触发前已产生的触控事件
        motionEvents.addAll(MotionEventManager.getEventsSince(timeOffset));
        // The timer fires 500 ms after the deadline, so a 3000 ms window ends by 3500 ms even if
        // no late touch arrives.
        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13169,
                        new Class[0], void.class).isSupported) {
                    return;
                }
                finish();
            }
        }, delayMs + 500);
    }

    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13168, new Class[0],
                void.class).isSupported) {
            return;
        }
        // getAndSet lets only the first caller through, so the timer and a late touch cannot both
        // run the final flush.
        if (finished.getAndSet(true)) {
            return;
        }
        ScreenMonitor.removeTask(this);
        flush(true, false);
    }

    public void onMotionEvents(CtMotionEvent[] mm) {
        if (PatchProxy.proxy(new Object[]{mm}, this, changeQuickRedirect, false, 13165,
                new Class[]{CtMotionEvent[].class}, void.class).isSupported) {
            return;
        }
        if (finished.get()) {
            return;
        }
        // Only the first record is checked for null and for the deadline, since records built from
        // one MotionEvent share a timestamp.
        if (mm == null || mm[0] == null) {
            return;
        }
        if (mm[0].ts > deadline) {
            finish();
            return;
        }
        for (CtMotionEvent m : mm) {
            motionEvents.add(m);
        }
        // Once the minimum is reached, a batch ending on a down, or on a move less than 150 ms
        // after the last down, waits for more input; ups and clicks flush at once.
        if (motionEvents.size() >= minMotionCount) {
            CtMotionEvent last = motionEvents.peekLast();
            if (last.action == MotionEvent.ACTION_DOWN) {
                return;
            } else if (last.action == MotionEvent.ACTION_MOVE) {
                CtMotionEvent down = MotionEventManager.lastDownEvent;
                if (last.ts - down.ts < 150) {
                    // 滑动未满 150ms，暂不上报
                    return;
                }
            }
            flush(false, false);
        }
    }

    public void onSensorEvent(CtSensorEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 13166,
                new Class[]{CtSensorEvent.class}, void.class).isSupported) {
            return;
        }
        if (finished.get()) {
            return;
        }
        sensorEvents.add(event);
        if (sensorEvents.size() >= minSensorCount) {
            // Each sensor batch also drains any clicks waiting at the head of the motion queue.
            flush(false, true);
        }
    }

    /**
     * Serializes flushes so two callers never poll the same queue items; every path removes what
     * it reports.
     */
    public synchronized void flush(boolean forceFlush, boolean isOnSensorEvent) {
        if (PatchProxy
                .proxy(new Object[]{new Byte(forceFlush ? (byte) 1 : (byte) 0),
                                new Byte(isOnSensorEvent ? (byte) 1 : (byte) 0)}, this,
                        changeQuickRedirect, false, 13167,
                        new Class[]{Boolean.TYPE, Boolean.TYPE}, void.class).isSupported) {
            return;
        }
        List<CtMotionEvent> motions = null;
        List<CtSensorEvent> sensors = null;
        CtMotionEvent motion;
        int count;
        if (forceFlush) {
            // 强制将队列中的数据上报
            if (!motionEvents.isEmpty()) {
                motions = new ArrayList<>(motionEvents.size());
                motions.addAll(motionEvents);
                motionEvents.clear();
            }
            if (!sensorEvents.isEmpty()) {
                sensors = new ArrayList<>(sensorEvents.size());
                sensors.addAll(sensorEvents);
                sensorEvents.clear();
            }
        } else {
            if (isOnSensorEvent) {
                // 收集队首的点击事件
                motions = new ArrayList<>();
                motion = motionEvents.peek();
                // Polling stops at the first non-click, so a queue of click, click, move yields
                // two clicks; the list may stay empty, and an empty list still counts as non-null
                // below.
                while (motion != null && motion.reportAction == 4) {
                    motions.add(motionEvents.poll());
                    motion = motionEvents.peek();
                }
            } else {
                // With 7 queued and a minimum of 5, five are sent and two remain.
                count = Math.min(motionEvents.size(), minMotionCount);
                if (count > 0) {
                    motions = new ArrayList<>(count);
                    for (int i = 0; i < count; i++) {
                        motions.add(motionEvents.poll());
                    }
                }
            }

            // Both partial paths also send up to minSensorCount sensor samples, so touch batches
            // carry the sensor data gathered so far.
            count = Math.min(sensorEvents.size(), minSensorCount);
            if (count > 0) {
                sensors = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    sensors.add(sensorEvents.poll());
                }
            }
        }

        // Nothing taken means no report; each report gets a fresh copy of extras.
        if (motions == null && sensors == null) {
            return;
        }

        ScreenMonitor.reportEvents(motions, sensors, new HashMap<>(extras));
    }

    /**
     * Returns the live queue itself, not a copy.
     */
    public Deque<CtMotionEvent> getMotionEvents() {
        return motionEvents;
    }
}
