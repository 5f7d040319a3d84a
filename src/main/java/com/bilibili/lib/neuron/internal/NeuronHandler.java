/*
 * Process-wide singleton that routes events to an IEventHandler and drives their upload. A runtime
 * flag picks the inner handler: the storage-backed compat handler or an EventHandler. handle
 * forwards events to that inner handler. A repeating poll on handler thread 1 retrieves batches
 * per policy and passes them to the Consumer, which reports back through onConsumed. onConsumed
 * feeds the outcome to the inner handler, statistics, traffic policy, watchers and monitor. The
 * traffic policy also supplies the poll interval and batch size.
 */
package com.bilibili.lib.neuron.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bilibili.lib.neuron.api.NeuronBuvidReceiver;
import com.bilibili.lib.neuron.api.NeuronWatcher;
import com.bilibili.lib.neuron.internal.consumer.ConsumeResult;
import com.bilibili.lib.neuron.internal.consumer.Consumer;
import com.bilibili.lib.neuron.internal.consumer.OnConsumed;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.monitor.NeuronMonitor;
import com.bilibili.lib.neuron.internal.traffic.Statistics;
import com.bilibili.lib.neuron.internal.traffic.TrafficPolicy;
import com.bilibili.lib.neuron.internal.util.NeuronLog;
import com.bilibili.lib.neuron.internal2.handler.EventHandler;
import com.bilibili.lib.neuron.internal2.migration.IEventHandler;
import com.bilibili.lib.neuron.model.config.RedirectConfig;
import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.lib.neuron.util.Network;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class NeuronHandler implements OnConsumed {

    private static final String TAG = "neuron.handler";

    /**
     * Tags the poll message so scheduleNextPolling can see whether one is already queued.
     */
    private static final int MSG_CONSUME = 2237235;
    /**
     * Set at the end of the constructor, so hasInited turns true only after the singleton is fully
     * built.
     */
    private static AtomicBoolean sInited = new AtomicBoolean(false);

    private final IEventHandler innerHandler;
    private final Consumer mConsumer;
    private final Function1<? super List<NeuronEvent>, Unit> callback;
    private final Handler mHandler;

    private final Statistics mStatistics;
    private final TrafficPolicy mTrafficPolicy;
    private final NeuronMonitor mMonitor;

    private final boolean mDebug;
    private final boolean mEnableHighPriority;

    /**
     * Counts poll runs and is incremented before each consume; timed() uses it to decide which
     * polls also send policy 2.
     */
    private int mCounter;

    /**
     * The context argument is unused; the holder class builds the instance on the first call.
     */
    public static NeuronHandler getInstance(Context context) {
        return Holder.INSTANCE;
    }

    public static boolean hasInited() {
        return sInited.get();
    }

    private NeuronHandler() {
        if (!NeuronRuntimeHelper.getInstance().migrationToProvider()) {
            innerHandler = new CompatInnerEventHandler();
        } else {
            innerHandler = new EventHandler(NeuronRuntimeHelper.getInstance().getContext());
        }
        mConsumer = new Consumer(this);
        // Called by the inner handler for batches containing a high-priority event. It sends them
        // at once with policy 1 if the remote buvid is ready. Otherwise it registers an observer
        // that posts the same send to handler thread 1 once the buvid arrives.
        callback = list -> {
            if ( NeuronRuntimeHelper.getInstance().remoteBuvidReady()) {
                NeuronLog.i(TAG, "handle high priority event with remote buvid ready");
                mConsumer.consume(1, list);
            } else {
                NeuronLog.i(TAG, "handle high priority event later after remote buvid ready");
                NeuronBuvidReceiver.addObserver(() -> HandlerThreads.getHandler(1).post(() -> {
                    NeuronLog.i(TAG, "get receiver ,consume" + list);
                    mConsumer.consume(1, list);
                }));
            }
            return null;
        };
        mHandler = HandlerThreads.getHandler(1);

        mStatistics = Statistics.getInstance();
        mTrafficPolicy = TrafficPolicy.INSTANCE;
        mMonitor = NeuronMonitor.getInstance();
        mDebug = NeuronRuntimeHelper.getInstance().debug();
        mEnableHighPriority = NeuronRuntimeHelper.getInstance().enableHighPriority();

        // Starts the polling loop; each run schedules the next, so polling keeps going after this
        // first call.
        scheduleNextPolling();

        sInited.set(true);
    }

    private final Runnable mPollAction = new Runnable() {
        @Override
        public void run() {
            mCounter++;
            NeuronLog.ifmt(TAG, "Polling to consume neuron events c=%d.", mCounter);
            try {
                consume();
            } catch (Exception e) {
                NeuronLog.e(TAG, e.getMessage());
            }
            scheduleNextPolling();
        }
    };

    private void scheduleNextPolling() {
        // Prevents a second queued poll, which would double the polling rate.
        if (mHandler.hasMessages(MSG_CONSUME)) return;

        Message message = Message.obtain(mHandler, mPollAction);
        message.what = MSG_CONSUME;

        // The delay is read from the traffic policy on every call, so it can differ between polls.
        mHandler.sendMessageDelayed(message, mTrafficPolicy.getInterval());
    }

    public void handle(NeuronEvent event) {
        List<NeuronEvent> list = new ArrayList<>();
        list.add(event);
        handle(list);
    }

    public void handle(List<NeuronEvent> list) {
        innerHandler.handle(list, callback);
    }

    private void consume() {
        if (Network.isConnected()) {
            int batchSize = mTrafficPolicy.getBatchSize();
            // Policy 1 is sent first, policy 2 only on timed polls, and policy 0 last. Each policy
            // is retrieved with the same batch size.
            mConsumer.consume(1, innerHandler.retrieve(1, batchSize));
            if (timed()) {
                mConsumer.consume(2, innerHandler.retrieve(2, batchSize));
            }
            mConsumer.consume(0, innerHandler.retrieve(0, batchSize));
        } else {
            NeuronLog.w(TAG, "consume check network disconnected");
        }
    }

    private boolean timed() {
        // Example: if timed() returns 5, polls 5, 10, 15 and so on also send policy 2. The first
        // poll has counter 1, so it qualifies only when the value is 1.
        return mCounter % mTrafficPolicy.timed() == 0;
    }

    @Override
    public void onConsumed(ConsumeResult result) {
        // The inner handler always receives the outcome; statistics and observers below are
        // updated only for tried sends.
        innerHandler.update(result.getEvents(), result.isSucceed(), result.isTried());
        if (result.isTried()) { // 发送结果会更新入库和流量管理
            mStatistics.update(result.policy(), result.isSucceed(), result.getContentLength());
            mTrafficPolicy.update(result.isCongestion());
            NeuronWatcher.notifyObservers(result);
            mMonitor.onConsumed(result.policy(), result.isSucceed(), result.getEventCount());
        }
    }

    public void redirect(RedirectConfig config) {
        mConsumer.redirect(config);
    }

    /**
     * Class-holder idiom: the JVM initialises INSTANCE once, on first access to Holder.
     */
    private static class Holder {
        private static final NeuronHandler INSTANCE = new NeuronHandler();
    }
}
