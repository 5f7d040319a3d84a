/*
 * Picks the upload URL for a policy. A runtime custom host for that policy wins. If there is none,
 * FORCE and TIMED get their own defaults and every other code gets the batch URL.
 */
@file:JvmName("HostsKt")

package com.bilibili.lib.neuron.internal.traffic

import com.bilibili.lib.neuron.internal.model.FORCE
import com.bilibili.lib.neuron.internal.model.Policy
import com.bilibili.lib.neuron.internal.model.TIMED
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper

fun host(@Policy policy: Int) =
    NeuronRuntimeHelper.getInstance().customHost(policy) ?: when (policy) {
        FORCE -> HOST_FORCE
        TIMED -> timedHost()
        else -> HOST_BATCH
    }

/**
 * The runtime's timed host overrides the default, but it is consulted only when customHost
 * returned null for TIMED.
 */
fun timedHost() = NeuronRuntimeHelper.getInstance().timedHost() ?: HOST_TIMED

private const val HOST_BATCH = "dataflow.example/log/pbmobile/unrealtime?android"

private const val HOST_FORCE = "dataflow.example/log/pbmobile/realtime?android"

private const val HOST_TIMED = "dataflow.example/log/pbmobile/unrealtime?android"
