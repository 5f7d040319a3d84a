/*
 * Buffers report events on a background handler and hands them to a reporting Service through
 * Intents started from the UI handler. report() drops invalid or unsampled events, then on the
 * report handler it stamps the public header and adds the event to a six-slot buffer; crash events
 * bypass the buffer. The buffer is flushed when full, or by a poll about one second later.
 * Delivery tries the remote service when an independent process exists, falls back to the local
 * service, and reports or stores the events when both starts fail.
 */
package com.bilibili.lib.neuron.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.bilibili.lib.neuron.api.biz.apm.EventIdConstsKt;
import com.bilibili.lib.neuron.internal.NeuronHandler;
import com.bilibili.lib.neuron.internal.NeuronLocalService;
import com.bilibili.lib.neuron.internal.NeuronRemoteService;
import com.bilibili.lib.neuron.internal.exception.NeuronException;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.monitor.NeuronMonitor;
import com.bilibili.lib.neuron.internal.util.BriefKt;
import com.bilibili.lib.neuron.internal.util.NeuronLog;
import com.bilibili.lib.neuron.model.config.RedirectConfig;
import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

class NeuronClient {

    private static final String TAG = "neuron.client";

    /**
     * Maximum wait before a partly filled buffer is flushed, counted from the event that found no
     * poll pending.
     */
    private static final int POLL_DELAY_MS = 1000;

    // message buffer message
    private static final int BATCH_EVENT_ID = 2814517 - 2;

    private static final int BATCH_COUNT = 6;

    /**
     * Static, so once any client fails to start the remote service, every client in the process
     * uses only the local service from then on.
     */
    private static boolean mEnableRemoteService = true;

    private final Context mContext;

    private final Handler mReportHandler;

    private final Handler mUiHandler;

    // a holder for buffered events
    private final NeuronEvent mEvents[];

    // current held event count
    private int mCount;
    /**
     * When set, events whose service start failed are reported as lost and then passed to
     * NeuronHandler on the report handler.
     */
    private final boolean mEnableSaveLostEvent;

    /**
     * Optional redirect settings attached to every Intent built after redirect() sets them. Null
     * means no redirect extra is added.
     */
    private RedirectConfig mRedirectConfig;

    public NeuronClient(Context context) {
        mContext = context;
        // report in background
        mReportHandler = HandlerThreads.getHandler(1);
        // fire runs in ui thread
        mUiHandler = HandlerThreads.getHandler(0);
        // mEvents and mCount are touched only from tasks run on mReportHandler, which keeps the
        // buffer on one thread without locking.
        mEvents = new NeuronEvent[BATCH_COUNT];
        mDebug = NeuronRuntimeHelper.getInstance().debug();
        mEnableSaveLostEvent = NeuronRuntimeHelper.getInstance().enableSaveLostEvent();
    }

    private final boolean mDebug;

    public void report(NeuronEvent event) {
        if (mContext == null || event == null || !event.isValid()) return;

        if (!needSample(event.mEventId)) {
            NeuronLog.w("neuron.api", "report discard event=" + BriefKt.brief(event) + " by sample or filter.");
            return;
        }

        // Debug builds log the whole event as JSON on the caller thread. Release logging happens
        // later, through logEventRelease, only when debug is off.
        if (mDebug) {
            NeuronLog.i("neuron.api", NeuronRuntimeHelper.getInstance().toJSONString(event));
        }

        mReportHandler.post(() -> {
            logEventRelease(event);
            buildEventPublicHeaders(event);
            batchedReport(event);
        });
    }

    private void logEventRelease(NeuronEvent event) {
        if (!mDebug) {
            NeuronRuntimeHelper.getInstance().logEventRelease(event);
        }
    }

    private boolean needSample(String eventId) {
        // Whitelisted devices bypass sampling entirely; otherwise the runtime helper decides per
        // event id.
        return Neurons.INSTANCE.inWhiteList() || NeuronRuntimeHelper.getInstance().sample(eventId);
    }

    private void buildEventPublicHeaders(NeuronEvent event) {
        event.mPublicHeader = NeuronRuntimeHelper.getInstance().getPublicHeader();
    }

    private void saveToStorage(ArrayList<NeuronEvent> events) {
        mReportHandler.post(new Runnable() {
            @Override
            public void run() {
                NeuronHandler.getInstance(mContext).handle(events);
            }
        });
    }

    private void saveToStorage(NeuronEvent event) {
        mReportHandler.post(new Runnable() {
            @Override
            public void run() {
                NeuronHandler.getInstance(mContext).handle(event);
            }
        });
    }

    private Runnable mPollAction = new Runnable() {
        @Override
        public void run() {
            // The count check covers a poll that fires after the buffer was already flushed at six
            // events.
            if (mCount > 0)
                trySendEvents();
        }
    };

    private void batchedReport(NeuronEvent event) {
        // Crash events skip buffering and are delivered at once, here on the report handler rather
        // than the UI handler.
        if (EventIdConstsKt.isCrash(event.mEventId)) {
            doFireEvent(event);
        } else {
            try {
                if (mCount >= BATCH_COUNT) {
                    trySendEvents();
                }
                // Trace with six slots: the first event sets mCount to 1 and schedules a poll, and
                // the sixth sets it to 6 and flushes immediately.
                mEvents[mCount++] = event;
                if (mCount == BATCH_COUNT) {
                    trySendEvents();
                } else {
                    schedulePollAction();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A poll is queued only if none is pending under BATCH_EVENT_ID, so a burst shares one flush
     * about a second after its first event, unless six arrive sooner. Message.obtain with
     * mPollAction runs that Runnable when the message is handled.
     */
    private void schedulePollAction() {
        if (mReportHandler.hasMessages(BATCH_EVENT_ID))
            return;

        Message message = Message.obtain(mReportHandler, mPollAction);
        message.what = BATCH_EVENT_ID;
        mReportHandler.sendMessageAtTime(message, SystemClock.uptimeMillis() + POLL_DELAY_MS);
    }

    private void trySendEvents() {
        // A lone event goes through fireEvent as a single-event Intent, without the isValid filter
        // applied to batches.
        if (mCount == 1) {
            try {
                NeuronEvent e = mEvents[0];
                if (e != null) {
                    fireEvent(e);
                }
            } finally {
                // Clearing in finally empties the buffer even if posting throws, so the next event
                // starts at slot 0.
                mEvents[0] = null;
                mCount = 0;
            }
        } else {
            try {
                ArrayList<NeuronEvent> events = new ArrayList<>(mCount);
                for (int i = 0; i < mCount; i++) {
                    NeuronEvent event = mEvents[i];
                    // Null or invalid entries are left out of the batch, while every slot is
                    // cleared for reuse.
                    if (event != null && event.isValid()) {
                        events.add(event);
                    }
                    mEvents[i] = null;
                }

                fireEvents(events);
            } finally {
                // Resetting in finally keeps a failed flush from leaving a stale count behind.
                mCount = 0;
            }
        }
    }

    private void fireEvents(ArrayList<NeuronEvent> events) {
        NeuronLog.ifmt(TAG, "fireEvents to main thread %d events=%s", events.size(), BriefKt.brief(events));
        // Service starts happen on the UI handler; the list is captured by the Runnable and
        // changed there.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                NeuronLog.ifmt(TAG, "fireEvents %d events=%s", events.size(), BriefKt.brief(events));
                try {
                    Intent intent = new Intent();
                    Iterator<NeuronEvent> iterator = events.iterator();
                    while (iterator.hasNext()) {
                        NeuronEvent evt = iterator.next();
                        // Events marked for the current process are removed and sent one by one
                        // through fireEvent. That call posts again to the UI handler, so they are
                        // delivered after this batch.
                        if (evt.mReportInCurrentProcess) {
                            NeuronClient.this.fireEvent(evt);
                            iterator.remove();
                        }
                    }

                    String id = UUID.randomUUID().toString();
                    intent.putParcelableArrayListExtra("com.bilibili.EXTRA_NEURON_ARRAY_DATA", events);
                    intent.putExtra("com.bilibili.EXTRA_NEURON_INTENT_UUID", id);
                    if (mRedirectConfig != null) {
                        intent.putExtra("com.bilibili.EXTRA_NEURON_REDIRECT_CONFIG", mRedirectConfig);
                    }

                    // Remote delivery is tried only with an independent process and while no
                    // earlier remote start has failed. A failure disables it and falls through to
                    // the local service.
                    if (NeuronRuntimeHelper.getInstance().hasIndependentProcess() && mEnableRemoteService) {
                        intent.setClass(mContext, NeuronRemoteService.class);
                        if (startService(intent, true)) {
                            NeuronLog.i(TAG, "fireEvents start remote service succeeded intent=" + id);
                            return;
                        } else {
                            mEnableRemoteService = false;
                        }
                    }

                    intent.setClass(mContext, NeuronLocalService.class);
                    if (startService(intent, false)) {
                        NeuronLog.i(TAG, "fireEvents start local service succeeded intent=" + id);
                        return;
                    } else {
                        NeuronLog.efmt("neuron.client", "fireEvents start service intent=%s failed, handle lost event", id);
                        // Both starts failed, so each event in the batch is reported as lost and
                        // then optionally saved.
                        for (NeuronEvent evt : events) {
                            NeuronRuntimeHelper.getInstance().reportLostEvent(evt);
                        }

                        if (mEnableSaveLostEvent) {
                            saveToStorage(events);

                            NeuronLog.w(TAG, "fireEvents lost event save to  storage");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void fireEvent(NeuronEvent event) {
        NeuronLog.i(TAG, "fireEvent to main thread event=" + BriefKt.brief(event));
        mUiHandler.post(() -> doFireEvent(event));
    }

    private void doFireEvent(NeuronEvent event) {
        NeuronLog.i(TAG, "doFireEvent event=" + BriefKt.brief(event));
        Intent intent = new Intent();
        intent.putExtra("com.bilibili.EXTRA_NEURON_DATA_EVENT_ID", event.mEventId);
        // A single event travels in EXTRA_NEURON_DATA with its id alongside, while batches use the
        // array extra.
        intent.putExtra("com.bilibili.EXTRA_NEURON_DATA", event);

        String id = UUID.randomUUID().toString();
        intent.putExtra("com.bilibili.EXTRA_NEURON_INTENT_UUID", id);
        if (mRedirectConfig != null) {
            intent.putExtra("com.bilibili.EXTRA_NEURON_REDIRECT_CONFIG", mRedirectConfig);
        }

        // Events for the current process go straight to the local service. All others try the
        // remote service first, under the same rules as fireEvents.
        if (event.mReportInCurrentProcess) {
            NeuronLog.i(TAG, "doFireEvent report in local process");
        } else {
            if (NeuronRuntimeHelper.getInstance().hasIndependentProcess() && mEnableRemoteService) {
                intent.setClass(mContext, NeuronRemoteService.class);
                if (startService(intent, true)) {
                    NeuronLog.i(TAG, "doFireEvent start remote service succeeded intent=" + id);
                    return;
                } else {
                    mEnableRemoteService = false;
                }
            }
        }

        intent.setClass(mContext, NeuronLocalService.class);
        if (startService(intent, false)) {
            NeuronLog.i(TAG, "doFireEvent start local service succeeded intent=" + id);
        } else {
            NeuronLog.efmt("neuron.client", "doFireEvent start service intent=%s failed, handle lost event", id);
            NeuronRuntimeHelper.getInstance().reportLostEvent(event);
            if (mEnableSaveLostEvent) {
                saveToStorage(event);

                NeuronLog.w(TAG, "doFireEvent lost event save to storage");
            }
        }
    }

    private boolean startService(Intent intent, boolean remote) {
        try {
            // Success means startService returned a component. A null return yields false without
            // tracing, while a throw is traced with a code that tells remote from local starts.
            ComponentName cn = mContext.startService(intent);
            if (cn != null) return true;
        } catch (Throwable t) {
            NeuronLog.e(TAG, "startService with throwable t=" + t.getStackTrace());

            int CODE_THROWABLE = 0;
            if (remote) {
                CODE_THROWABLE = 3003;
            } else {
                CODE_THROWABLE = 3002;
            }
            NeuronMonitor.getInstance().traceException(new NeuronException(t.getMessage(), CODE_THROWABLE));
        }
        return false;
    }

    public void redirect(RedirectConfig config) {
        NeuronLog.ifmt(TAG, "Redirect with config %s.", config);
        mRedirectConfig = config;
    }
}
