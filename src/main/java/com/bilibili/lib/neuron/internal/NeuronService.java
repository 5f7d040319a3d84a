/*
 * Android service that takes events out of start intents and hands them to the NeuronHandler
 * singleton on handler thread 1. Each start posts an action that reads a single event, an event
 * list and an optional redirect config from the extras. It then sets the testing flag from the
 * config, or else from stored preferences. A delayed self-stop is cancelled and re-posted on every
 * start, so the service stops some time after the last intent. The class is abstract, so a
 * subclass is what actually runs.
 */
package com.bilibili.lib.neuron.internal;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.bilibili.lib.blkv.BLKV;
import com.bilibili.lib.neuron.api.NeuronManager;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.util.BriefKt;
import com.bilibili.lib.neuron.internal.util.NeuronLog;
import com.bilibili.lib.neuron.model.config.RedirectConfig;
import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class NeuronService extends Service {

    private static final String TAG = "neuron.service";

    /**
     * Extra keys that senders must use; the UUID is only logged.
     */
    public static final String EXTRA_NEURON_INTENT_UUID = "com.bilibili.EXTRA_NEURON_INTENT_UUID";
    public static final String EXTRA_NEURON_DATA = "com.bilibili.EXTRA_NEURON_DATA";
    public static final String EXTRA_NEURON_DATA_EVENT_ID = "com.bilibili.EXTRA_NEURON_DATA_EVENT_ID";
    public static final String EXTRA_NEURON_ARRAY_DATA = "com.bilibili.EXTRA_NEURON_ARRAY_DATA";
    public static final String EXTRA_NEURON_REDIRECT_CONFIG = "com.bilibili.EXTRA_NEURON_REDIRECT_CONFIG";

    /**
     * Written into an event's public header net field when network permission is not granted.
     */
    private static final int NET_STATUS_FORBIDDEN = -1;

    /**
     * Uses the same handler id that NeuronHandler polls on, so parsing work shares that thread.
     */
    Handler handler = HandlerThreads.getHandler(1);

    private final boolean mDebug;

    public NeuronService() {
        mDebug = NeuronRuntimeHelper.getInstance().debug();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; work arrives only through start intents.
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // Cancels any pending stop so each new start extends the service's lifetime.
        handler.removeCallbacks(mSuicide);

        if (intent != null) {
            NeuronLog.i(TAG, "onStartCommand intent=" + intent.getStringExtra(EXTRA_NEURON_INTENT_UUID));
            handler.post(newAction(intent));
            // The stop is pushed to two minutes after this start. It is posted after the action on
            // the same handler, so the action runs first.
            handler.postDelayed(mSuicide, 120000L); // 2min
        } else {
            // A null intent carries no work, so only a shorter 30-second stop is scheduled.
            handler.postDelayed(mSuicide, 30000L);
        }

        // After being killed, the system does not recreate the service just to deliver a null
        // intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(mSuicide);
        super.onDestroy();
    }

    @SuppressWarnings({"ConstantConditions"})
    private Runnable newAction(final Intent intent) {
        return new Runnable() {
            @Override
            public void run() {
                // Declared outside the try so the catch block can attach it to the exception
                // trace.
                String eventId = null;
                try {
                    eventId = intent.getStringExtra(EXTRA_NEURON_DATA_EVENT_ID);

                    NeuronEvent event = intent.getParcelableExtra(EXTRA_NEURON_DATA);
                    List<NeuronEvent> list = intent.getParcelableArrayListExtra(EXTRA_NEURON_ARRAY_DATA);
                    // Replaces the list with a filtered copy, dropping null items and resetting
                    // each event's net status.
                    list = evictNullItem(list);
                    RedirectConfig config = intent.getParcelableExtra(EXTRA_NEURON_REDIRECT_CONFIG);

                    boolean handled = false;

                    // An intent may carry both a single event and a list; both are handled.
                    if (event != null) {
                        NeuronLog.i(TAG, "Incoming single event=" + BriefKt.brief(event));
                        NeuronHandler.getInstance(NeuronService.this).handle(event);
                        handled = true;
                    }

                    if (list != null && !list.isEmpty()) {
                        NeuronLog.i(TAG, "Incoming " + list.size() + " events=" + BriefKt.brief(list));
                        NeuronHandler.getInstance(NeuronService.this).handle(list);
                        handled = true;
                    }

                    if (!handled) {
                        NeuronLog.e(TAG, "Incoming without event");
                    }

                    // A redirect config forces testing on. Without one, testing follows the stored
                    // "is_testing" preference, defaulting to false.
                    if (config != null) {
                        NeuronHandler.getInstance(NeuronService.this).redirect(config);
                        NeuronManager.getInstance().setTesting(true);
                    } else {
                        NeuronManager.getInstance().setTesting(
                                BLKV.getBLSharedPreferences(NeuronService.this, "neuron_config", true, Context.MODE_PRIVATE)
                                        .getBoolean("is_testing", false)
                        );
                    }
                } catch (Throwable t) {
                    // Catching Throwable keeps a bad parcel from escaping the runnable on the
                    // shared handler thread.
                    NeuronLog.e(TAG, "Incoming with throwable t=", t);

                    Map<String, String> map = new HashMap<>();
                    if (eventId != null) map.put("eventId", eventId);
                    NeuronRuntimeHelper.getInstance()
                            .traceException(t, map);
                }
            }
        };
    }

    private List<NeuronEvent> evictNullItem(List<NeuronEvent> list) {
        // Null stays null. Example: [a, null, b] yields [a, b] and logs the null. An all-null list
        // yields an empty list, which the caller treats as no events.
        if (list == null) return null;
        List<NeuronEvent> saved = new ArrayList<>();
        for (NeuronEvent item : list) {
            if (item != null) {
                // Mutates the event in place before it is forwarded.
                resetNetStatus(item);
                saved.add(item);
            } else {
                NeuronLog.e(TAG, "Receive null item from list.");
            }
        }
        return saved;
    }

    private boolean isNetPermissionAllowed() {
        return NeuronRuntimeHelper.getInstance()
                .isNetPermissionAllowed();
    }

    // 根据网络权限标识重置网络状态
    private void resetNetStatus(NeuronEvent item) {
        if (!isNetPermissionAllowed()) {
            item.mPublicHeader.net = NET_STATUS_FORBIDDEN;
        }
    }

    private Runnable mSuicide = new Runnable() {
        @Override
        public void run() {
            // onDestroy then removes this callback, so no stale stop remains queued.
            stopSelf();
        }
    };

}
