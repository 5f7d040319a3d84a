/*
 * Declares a contract for passing NeuronEvent batches to a consumer, fetching them by policy and
 * batch size, and updating their consumed or tried state.
 */
package com.bilibili.lib.neuron.internal2.migration

import com.bilibili.lib.neuron.internal.model.NeuronEvent

interface IEventHandler {
    fun handle(events: List<@JvmSuppressWildcards NeuronEvent>, consumer: (List<@JvmSuppressWildcards NeuronEvent>) -> Unit)
    fun retrieve(policy: Int, batchSize: Int): List<NeuronEvent>
    fun update(events: List<@JvmSuppressWildcards NeuronEvent>, consumed: Boolean, tried: Boolean)
}
