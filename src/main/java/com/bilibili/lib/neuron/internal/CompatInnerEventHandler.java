/*
 * Stores each incoming batch of events and, when high priority is enabled, passes batches that
 * hold a high-priority event to a caller-supplied callback for immediate sending. Events go
 * through the Producer and are then saved to the storage manager. That same storage answers later
 * retrieve calls and receives the outcome of send attempts through update.
 */
package com.bilibili.lib.neuron.internal;

import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.producer.Producer;
import com.bilibili.lib.neuron.internal.storage.INeuronStorage;
import com.bilibili.lib.neuron.internal.storage.NeuronStorageManager;
import com.bilibili.lib.neuron.internal2.migration.IEventHandler;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CompatInnerEventHandler implements IEventHandler {
    private static final String TAG = "neuron.handler";

    /**
     * Read once when the object is built, so changing the runtime setting afterwards does not
     * affect this instance.
     */
    private final boolean mEnableHighPriority = NeuronRuntimeHelper.getInstance().enableHighPriority();
    private final INeuronStorage mSink = new NeuronStorageManager();
    /**
     * The producer gets the same storage instance that save, retrieve and update use.
     */
    private final Producer mProducer = new Producer(mSink);

    @Override
    public void handle(List<NeuronEvent> list, Function1<? super List<NeuronEvent>, Unit> func) {
        mProducer.handle(list);
        mSink.save(list);
        // With the setting off, high-priority events are only saved and wait for the regular
        // retrieve path.
        if (!mEnableHighPriority) return;
        if (hasHighPriorityEvent(list)) {
            // The whole batch is passed, not just its high-priority items, so the callback can
            // receive ordinary events too.
            func.invoke(list);
        }
    }

    private boolean hasHighPriorityEvent(List<NeuronEvent> list) {
        for (NeuronEvent item: list) {
            if (item.isHighPriority()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<NeuronEvent> retrieve(int policy, int size) {
        return mSink.retrieve(policy, size);
    }

    @Override
    public void update(List<NeuronEvent> list, boolean success, boolean tried) {
        // Results that were never attempted leave storage untouched.
        if (tried) mSink.update(list, success);
    }

}
