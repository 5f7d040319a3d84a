/*
 * Turns Android MotionEvents into report records, one per pointer, and keeps the gesture counters
 * in MotionEventManager in step. from dispatches by action: a down resets the per-gesture state
 * and bumps the gesture number, a move is throttled, and an up becomes either a single click
 * record or a normal up batch. getEvents builds the records, giving every pointer of one call the
 * same timestamps and sequence numbers. Gson skips the transient fields, writes tsShort, pointId
 * and reportAction as tm, tid and e, and keeps the Java names for the rest.
 */
package com.calvalio.base.screenmonitor;

import android.view.MotionEvent;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.annotations.SerializedName;

/**
 * 触控数据上报格式
 * <p>
 * tm    // 毫秒级时间戳对 100000000 取余
 * tid   // 触控点位 ID
 * x     // 触控点 X 坐标
 * y     // 触控点 Y 坐标
 * e     // 触控事件, 0=未知，1=按下，2=移动，3=松开，4=点击
 * hw    // 屏幕尺寸参数
 */

public class CtMotionEvent {

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("tid")
    public int pointId;   // MotionEvent pointerId
    /**
     * Raw MotionEvent action, kept only in memory; it is set to -1 to mark a click record.
     */
    public transient int action;   // MotionEvent action
    @SerializedName("e")
    public int reportAction;
    public int x;
    public int y;
    @SerializedName("tm")
    public int tsShort;
    /**
     * Full millisecond timestamp, left out of serialized output; MotionCollector compares it with
     * its deadline and with the last down event.
     */
    public transient long ts;
    public int seq;    //手势序号
    public int subSeq;//手势内的子序号
    public String hw;

    public static CtMotionEvent[] from(MotionEvent e, int action) {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[]{e, action}, null, changeQuickRedirect, true, 13170,
                        new Class[]{MotionEvent.class, Integer.TYPE}, CtMotionEvent[].class);
        if (proxy.isSupported) {
            return (CtMotionEvent[]) proxy.result;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                return onActionDown(e);
            case MotionEvent.ACTION_MOVE:
                return onActionMove(e);
            case MotionEvent.ACTION_UP:
                return onActionUp(e);
        }
        // Other actions, such as cancel or a secondary pointer going down or up, produce no
        // records and return null.
        return null;
    }

    public static CtMotionEvent[] onActionDown(MotionEvent e) {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[]{e}, null, changeQuickRedirect, true, 13171,
                        new Class[]{MotionEvent.class}, CtMotionEvent[].class);
        if (proxy.isSupported) {
            return (CtMotionEvent[]) proxy.result;
        }
        // Starting a gesture increments the gesture number copied into seq and resets the counter,
        // so the first batch gets subSeq 1; clearing paused lets the first move be sampled at
        // once.
        MotionEventManager.delayMs = MotionEventManager.delayMs + 1;
        MotionEventManager.sequenceCount = 0;
        MotionEventManager.paused = false;
        return getEvents(e, MotionEvent.ACTION_DOWN);
    }

    public static CtMotionEvent[] onActionUp(MotionEvent e) {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[]{e}, null, changeQuickRedirect, true, 13172,
                        new Class[]{MotionEvent.class}, CtMotionEvent[].class);
        if (proxy.isSupported) {
            return (CtMotionEvent[]) proxy.result;
        }
        // For a click only the stored down record is returned, relabelled; its action becomes -1,
        // so MotionCollector no longer treats it as a pending down, and the gesture is discarded.
        if (MotionEventManager.isClick(e)) {
            // 点击手势：仅上报按下事件，并标记为 4
            CtMotionEvent single = MotionEventManager.lastDownEvent;
            single.action = -1;
            single.reportAction = 4;
            MotionEventManager.discardCurrentGesture();
            return new CtMotionEvent[]{single};
        } else {
            return getEvents(e, MotionEvent.ACTION_UP);
        }
    }

    public static CtMotionEvent[] onActionMove(MotionEvent e) {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[]{e}, null, changeQuickRedirect, true, 13173,
                        new Class[]{MotionEvent.class}, CtMotionEvent[].class);
        if (proxy.isSupported) {
            return (CtMotionEvent[]) proxy.result;
        }
        // paused is false only until the first move after a down; later moves are sampled only
        // once tapTimeoutMs has passed since the last event, so with 100 ms a move 60 ms after the
        // last one returns null.
        if (MotionEventManager.paused) {
            // 未超过时间间隔，跳过采样
            if (TimeUtils.now() - MotionEventManager.getLastEventTime() < MotionEventManager.tapTimeoutMs) {
                return null;
            }
        } else {
            // 首个 Move 事件，标记状态后直接采样
            MotionEventManager.paused = true;
        }
        return getEvents(e, MotionEvent.ACTION_MOVE);
    }

    public static CtMotionEvent[] getEvents(MotionEvent e, int action) {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[]{e, action}, null, changeQuickRedirect, true, 13174,
                        new Class[]{MotionEvent.class, Integer.TYPE}, CtMotionEvent[].class);
        if (proxy.isSupported) {
            return (CtMotionEvent[]) proxy.result;
        }
        // Each pointer in the event becomes its own record, and all records of one call share now,
        // tsShort, seq and subSeq.
        int count = e.getPointerCount();
        CtMotionEvent[] events = new CtMotionEvent[count];
        long now = TimeUtils.now();
        // The modulo keeps the value within int range, e.g. now = 1234567890123 gives 67890123.
        int tsShort = (int) (now % 100000000L);
        // subSeq counts batches within the gesture and is incremented even if building the records
        // later fails.
        MotionEventManager.sequenceCount++;
        try {
            for (int i = 0; i < count; i++) {
                events[i] = new CtMotionEvent();
                events[i].pointId = e.getPointerId(i);
                events[i].action = action;
                events[i].reportAction = getReportAction(action);
                events[i].x = (int) e.getX(i);
                events[i].y = (int) e.getY(i);
                events[i].tsShort = tsShort;
                events[i].ts = now;

                events[i].seq = MotionEventManager.delayMs;
                events[i].subSeq = MotionEventManager.sequenceCount;
                // hw is the height, then an underscore, then the width, e.g. 2400_1080.
                events[i].hw = String.format("%d_%d", ScreenMonitor.screenHeight, ScreenMonitor.screenWidth);
            }
        } catch (Throwable t) {
            // Any failure reading pointer data drops the whole batch rather than returning a
            // partly filled array.
            return null;
        }

        return events;
    }

    /**
     * Maps the three handled actions to report codes; anything else yields 0, and the click code 4
     * is set only in onActionUp.
     */
    public static int getReportAction(int action) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                return 1;
            case MotionEvent.ACTION_MOVE:
                return 2;
            case MotionEvent.ACTION_UP:
                return 3;
        }
        return 0;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 13175, new Class[0],
                        String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "CtMotionEvent{" +
                "pointId=" + pointId +
                ", action=" + action +
                ", reportAction=" + reportAction +
                ", x=" + x +
                ", y=" + y +
                ", tsShort=" + tsShort +
                ", ts=" + ts +
                ", seq=" + seq +
                ", subSeq=" + subSeq +
                ", hw='" + hw + '\'' +
                '}';
    }
}
