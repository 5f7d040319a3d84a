/*
 * Tags events whose id is in the runtime's distinct-event list with the uploading process name and
 * a new random UUID. Existing values under those keys are overwritten.
 */
package com.bilibili.lib.neuron.internal.monitor.distinct

import com.bilibili.lib.neuron.internal.model.NeuronEvent
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper
import java.util.UUID

internal object DistinctChecker {

    /**
     * The list is built once, on first use of the object, so later changes to the config are not
     * seen.
     */
    private val list = initEventList()

    fun maybeAppendOutputMeta(event: NeuronEvent) {
        // Only an exact, whole-id match against a trimmed entry counts.
        if (event.mEventId in list) {
            event.mExtend[KEY_NEURON_UPLOAD_PROCESS] =
                    NeuronRuntimeHelper.getInstance().processName
            event.mExtend[KEY_NEURON_UPLOAD_UUID] = UUID.randomUUID().toString()
        }
    }

    private fun initEventList() =
        NeuronRuntimeHelper.getInstance().checkDistinctEventList()
            .split(CONFIG_DELIMITER)
            .map { it.trim() }
}
