/*
 * The default timed interval in seconds, and the log tag for traffic code.
 */
@file:JvmName("TrafficPolicyKt")

package com.bilibili.lib.neuron.internal.traffic

internal const val DEF_TIMED_INTERVAL_IN_SECONDS = 10

internal const val TAG = "neuron.traffic"
