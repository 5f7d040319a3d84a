package com.bilibili.lib.neuron.api;

import com.bilibili.lib.neuron.internal.model.NeuronEvent;

/**
 * Runs synchronously inside schedule, before sampling may drop the event.
 */
public interface NeuronReportCallback {

    /**
     * A callback on event schedule.
     *
     * @param event an NeuronEvent goes to be delivery.
     */
    void handleEvent(NeuronEvent event);

}
