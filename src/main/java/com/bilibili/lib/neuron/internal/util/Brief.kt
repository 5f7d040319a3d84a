/*
 * Formats neuron events as short bracketed log strings, each as {eventId,sn,[extend JSON]}, with
 * an hp suffix for high-priority events.
 */
package com.bilibili.lib.neuron.internal.util

import com.bilibili.lib.gson.toJsonString
import com.bilibili.lib.neuron.internal.model.NeuronEvent

fun brief(event: NeuronEvent) = "[${event.print()}]"

fun brief(events: List<NeuronEvent>) = events.map { it.print() }.joinToString(", ", "[", "]")

private fun NeuronEvent.print() = if (isHighPriority) {
    "{$mEventId,$sn,[${mExtend.toJsonString()}],hp}"
} else {
    "{$mEventId,$sn,[${mExtend.toJsonString()}]}"
}
