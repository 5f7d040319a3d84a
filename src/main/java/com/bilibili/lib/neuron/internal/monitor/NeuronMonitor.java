/*
 * Reports the library's own errors and delivery results in two ways: as runtime traces through the
 * runtime helper, and as monitor events fed back into the event handler. A single lazily created
 * instance reads the debug, trace and monitor switches once, so later changes to those settings
 * are not seen. Internal exceptions and consume statistics go through Protocol to become string
 * maps, and then through sendMonitorEvent to become ordinary events.
 */
package com.bilibili.lib.neuron.internal.monitor;

import android.content.Context;

import com.bilibili.lib.neuron.api.NeuronManager;
import com.bilibili.lib.neuron.internal.NeuronHandler;
import com.bilibili.lib.neuron.internal.exception.NeuronException;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.model.PolicyKt;
import com.bilibili.lib.neuron.internal.monitor.tracker.TrackerEvent;
import com.bilibili.lib.neuron.internal.util.NeuronLog;
import com.bilibili.lib.neuron.model.CustomModel;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.util.Map;

/**
 * Get the shared instance through getInstance; the constructor is private.
 */
public class NeuronMonitor {
    private static final String TAG = "neuron.monitor";

    public static final NeuronMonitor getInstance() { return Holder.INSTANCE; }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is built lazily,
     * and the JVM's class initialization guards against building it twice.
     */
    private static class Holder {
        private static final NeuronMonitor INSTANCE = new NeuronMonitor();
    }

    private final NeuronRuntimeHelper mRuntime;
    private final boolean mDebug;
    private final boolean mTrace;
    private final boolean mMonitor;

    private NeuronMonitor() {
        mRuntime = NeuronRuntimeHelper.getInstance();
        mDebug = mRuntime.debug();
        mTrace = mRuntime.enableTrace();
        mMonitor = mRuntime.monitor();
    }

    /**
     * Does nothing unless tracing was enabled when the instance was built; debug logging happens
     * only inside that check.
     */
    public void traceException(NeuronException exception) {
        if (!mTrace) return;
        if (mDebug) {
            NeuronLog.vfmt(TAG, "Runtime trace error, code=%d, msg=%s.", exception.getCode(), exception.getMessage());
        }
        mRuntime.trace(Protocol.INTERNAL_EXCEPTION, 5, Protocol.fromNeuronException(exception));
    }

    /**
     * The debug log is written even when monitoring is off, and only the event itself depends on
     * mMonitor.
     */
    public void onInternalException(NeuronException exception) {
        if (mDebug) {
            NeuronLog.vfmt(TAG, "Add internal exception event, code=%d, msg=%s, count=%d.", exception.getCode(), exception.getMessage(), exception.getCount());
        }
        if (!mMonitor) return;
        sendMonitorEvent(Protocol.INTERNAL_EXCEPTION, Protocol.fromNeuronException(exception));
    }

    /**
     * Returns before logging anything while the manager is in testing mode, so test runs add no
     * statistics events.
     */
    public void onConsumed(int policy, boolean success, int count) {
        if (NeuronManager.getInstance().isTesting()) return;
        if (mDebug) {
            NeuronLog.vfmt(TAG, "Add statistics event, policy=%s, success=%b, count=%d.", PolicyKt.policyString(policy), success, count);
        }
        if (!mMonitor) return;
        sendMonitorEvent(Protocol.STATISTICS, Protocol.fromStatistics(policy, success, count));
    }

    /**
     * Drops the event without a trace if the context is not yet known or the handler has not been
     * initialized. This keeps monitor calls made during start-up from forcing the handler to be
     * created.
     */
    private void sendMonitorEvent(final String eventId, Map<String, String> extras) {
        Context ctx = NeuronRuntimeHelper.getInstance().getContext();
        if (ctx == null || !NeuronHandler.hasInited()) return;
        CustomModel event = new CustomModel(false, 5, eventId, extras, 1);
        NeuronHandler.getInstance(ctx).handle(new NeuronEvent(event, true));
    }

    /**
     * A null event is ignored; success is logged as the inverse of isError.
     */
    public void traceConsume(TrackerEvent event) {
        if (event == null) return;
        if (mDebug) {
            NeuronLog.vfmt(TAG, "Runtime trace consume result, success=%b, dest=%s.", !event.isError(), event.url);
        }
        mRuntime.traceConsume(event.asExtension());
    }
}
