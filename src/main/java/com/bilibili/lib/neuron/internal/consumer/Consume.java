/*
 * Contract for an event sink with a gate check, a consume call and a redirect hook; by default
 * nothing is consumed and the gate refuses.
 */
package com.bilibili.lib.neuron.internal.consumer;

import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.model.config.RedirectConfig;

import java.util.List;

public interface Consume {
    /**
     * @param events 消费
     */
    default  void consume(int policy, List<NeuronEvent> events) {
    }

    default void redirect(RedirectConfig config) {
    }

    default boolean shouldContinue(int policy,int eventCount) {
        return false;
    }
}
