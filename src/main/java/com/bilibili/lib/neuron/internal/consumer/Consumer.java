/*
 * Entry point for sending a batch of events. It asks the HTTP poster whether to send, hands the
 * batch over if so, and otherwise reports a not-tried result itself. The same callback is given to
 * the poster, so every outcome reaches one listener.
 */
package com.bilibili.lib.neuron.internal.consumer;

import com.bilibili.lib.neuron.internal.consumer.remote.NeuronHttpPoster;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.util.BriefKt;
import com.bilibili.lib.neuron.internal.util.NeuronLog;
import com.bilibili.lib.neuron.model.config.RedirectConfig;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.util.List;

/**
 * 负责消费者管理，并依据实时的流量策略选择合适的消费者进行消费
 */
public class Consumer {
    private static final String TAG = "neuron.consumer";
    private final boolean debug;
    private Consume mConcreteConsumer;
    private OnConsumed callback;

    public Consumer(OnConsumed callback){
        debug =  NeuronRuntimeHelper.getInstance().debug();
        mConcreteConsumer = new NeuronHttpPoster(callback);
        this.callback = callback;
    }

    /**
     * 消费日志事件
     * @param policy 日志种类
     * @param events 日志事件
     */
    public void consume(int policy, List<NeuronEvent> events) {
        // On this branch the poster reports its own results through the shared callback, so
        // nothing is reported here.
        if (mConcreteConsumer.shouldContinue(policy,events.size())){
            mConcreteConsumer.consume(policy, events);
            if (debug) {
                for (NeuronEvent event : events) {
                    long cost = System.currentTimeMillis() - event.mCTime;
                    // Debug only: warns for events created more than 10 s ago; cost is shown in
                    // whole seconds, so 12500 ms logs 12.
                    if (cost > 10000) {
                        NeuronLog.w(TAG, "consume event=" + BriefKt.brief(event) + " ctime=" + event.mCTime + " cost=" + (cost / 1000));
                    }
                }
            }
        } else {
            callback.onConsumed(new ConsumeResult(events,ConsumeResult.ERROR_NOT_CONTINUE));
        }


    }

    /**
     * 重新定向上报路径
     * @param config
     */
    public void redirect(RedirectConfig config) {
      mConcreteConsumer.redirect(config);
    }
}
