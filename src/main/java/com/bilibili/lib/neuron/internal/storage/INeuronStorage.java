/*
 * Defines the storage contract for the reporting path: save incoming events, retrieve a batch by
 * policy and count, then update them after a report attempt. By default, sequence-number saving
 * returns false and reading returns 0.
 */
package com.bilibili.lib.neuron.internal.storage;

import com.bilibili.lib.neuron.internal.model.NeuronEvent;

import java.util.List;

public interface INeuronStorage {

    void init();

    void save(List<NeuronEvent> events);

    List<NeuronEvent> retrieve(int policy, int count);

    /**
     * @param success true for already reported successfully, false for failed
     */
    void update(List<NeuronEvent> events, boolean success);

    default boolean saveSn(long sn) {
        return false;
    }

    default long retriveSn() {
        return 0;
    }
}
