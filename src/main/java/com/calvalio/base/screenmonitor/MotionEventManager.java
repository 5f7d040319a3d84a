/*
 * Records touch events for the screen monitor on a background looper and answers questions about
 * the current gesture. Callers hand raw MotionEvents to dispatchMotionEvent, which copies each one
 * and posts it to the handler built in initHandler. That handler converts the event, tracks the
 * latest down and whether the gesture has several pointers, appends to the shared queue and
 * forwards the events to ScreenMonitor. A self-rescheduling cleanup task trims the queue to the
 * last windowMs, while isClick, getEventsSince and discardCurrentGesture read or trim that same
 * queue.
 */
package com.calvalio.base.screenmonitor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MotionEventManager {

    public static Handler handler;
    /**
     * Age limit, in ms, for queued events, and also the period at which the cleanup task reruns.
     */
    public static int windowMs = 1500;
    public static int tapTimeoutMs = 400; // 400ms
    /**
     * Oldest events sit at the head and newest at the tail; cleanup and removeGestureEvents rely
     * on that order.
     */
    public static Deque<CtMotionEvent> eventQueue = new LinkedList<>();
    public static CtMotionEvent lastDownEvent;
    /**
     * Set when a non-down conversion yields more than one event; cleared by the next down.
     */
    public static boolean multiTouch = false;

    public static boolean paused;
    public static int delayMs;
    public static int sequenceCount;

    public static Deque getEventQueue() {
        return eventQueue;
    }

    public static int getWindowMs() {
        return windowMs;
    }

    public static Runnable getCleanupTask() {
        return cleanupTask;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static long getLastEventTime() {
        // An empty queue gives 0 instead of an exception, so callers see a time far in the past.
        if (eventQueue.size() == 0) {
            Log.e("MotionEventManager", "event list is empty, may error, please check!");
            return 0;
        }
        return eventQueue.getLast().ts;
    }

    /**
     * Walks from the head and removes events at or before now - windowMs, stopping at the first
     * newer one. For example, now = 10000 ms gives a cutoff of 8500, so an event at 8500 goes and
     * one at 8600 stays along with everything after it. Null entries are skipped. The task reposts
     * itself every windowMs, so it keeps running as long as the handler's looper does.
     */
    public static Runnable cleanupTask = new Runnable() {
        @Override
        public void run() {
            if (getEventQueue().size() > 0) {
                Iterator iterator = getEventQueue().iterator();
                long expiredTime = TimeUtils.now() - getWindowMs();
                while (iterator.hasNext()) {
                    CtMotionEvent event = (CtMotionEvent) iterator.next();
                    if (event == null) {
                        continue;
                    }
                    if (event.ts <= expiredTime) {
                        iterator.remove();
                    } else {
                        break;
                    }
                }
            }
            getHandler().postDelayed(getCleanupTask(), getWindowMs());
        }
    };

    /**
     * Must run before dispatchMotionEvent, which drops events while handler is null;
     * ScreenMonitor.init passes its background looper here.
     */
    public static void initHandler(Looper looper) {
        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                CtMotionEvent[] events = CtMotionEvent.from((MotionEvent) msg.obj, msg.what);
                if (events == null) {
                    return;
                }
                // A down starts a new gesture: it becomes the reference for isClick and
                // removeGestureEvents and clears multiTouch.
                if (events[0].action == MotionEvent.ACTION_DOWN) {
                    lastDownEvent = events[0];
                    multiTouch = false;
                } else if (events.length > 1) {
                    multiTouch = true;
                }
                for (CtMotionEvent event : events) {
                    getEventQueue().add(event);
                }
                ScreenMonitor.dispatchMotionEvents(events);
            }
        };
        handler.postDelayed(cleanupTask, windowMs);
    }

    public static void dispatchMotionEvent(MotionEvent event) {
        if (handler == null) {
            return;
        }
        final Message msg = Message.obtain(handler);
        // The event is copied because the caller may recycle the original once its own dispatch
        // ends; msg.what carries the action for the conversion.
        msg.obj = MotionEvent.obtain(event);
        msg.what = event.getAction();
        handler.sendMessage(msg);
    }

    /**
     * Checks run in order. A multi-pointer gesture is never a click. Otherwise a click is a newest
     * queued down, an event within 150 ms of the last down, or an event less than 4.5 px from it.
     * For example, a down at (100,200) and an event at (103,203) are sqrt(18) ≈ 4.24 px apart, so
     * that counts as a click.
     */
    public static boolean isClick(MotionEvent event) {
        if (multiTouch) {
            return false;
        }
        if (startsWithDown(eventQueue)) {
            return true;
        }
        // an event shortly after the last down event counts as a click
        if (lastDownEvent != null && TimeUtils.now() - lastDownEvent.ts <= 150) {
            return true;
        }
        return lastDownEvent != null && distanceTo(lastDownEvent, event.getX(), event.getY()) < (4.5);
    }

    public static float distanceTo(CtMotionEvent event, float x, float y) {
        return (float) Math.sqrt((Math.pow((event.x - x), 2) + Math.pow((event.y - y), 2)));
    }

    /**
     * Looks only at the tail: true when the most recent queued event is a down, false on an empty
     * queue.
     */
    public static boolean startsWithDown(Deque<CtMotionEvent> queue) {
        if (queue.size() == 0) {
            return false;
        }
        return queue.getLast().action == MotionEvent.ACTION_DOWN;
    }

    /**
     * Returns matching events in queue order, oldest first, skipping nulls; the since bound is
     * inclusive.
     */
    public static List<CtMotionEvent> getEventsSince(long since) {
        List<CtMotionEvent> list = new ArrayList<>();
        for (CtMotionEvent event : eventQueue) {
            if (event != null && event.ts >= since) {
                list.add(event);
            }
        }
        return list;
    }

    public static void discardCurrentGesture() {
        // drop the events of the current gesture from every queue
        removeGestureEvents(eventQueue);
        for (MotionCollector collector: ScreenMonitor.getTasks().values()) {
            removeGestureEvents(collector.getMotionEvents());
        }
    }

    /**
     * Pops from the tail while the event's seq equals that of the last down, so only the trailing
     * run of the current gesture is removed. It stops at the first other seq, at an empty deque,
     * or when no down has been seen.
     */
    public static void removeGestureEvents(Deque<CtMotionEvent> events) {
        while (true) {
            CtMotionEvent event = events.peekLast();
            if (event == null || lastDownEvent == null || event.seq != lastDownEvent.seq) {
                break;
            }
            events.pollLast();
        }
    }
}
