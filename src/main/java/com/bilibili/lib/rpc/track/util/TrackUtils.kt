package com.bilibili.lib.rpc.track.util

import com.bilibili.lib.rpc.track.model.Tunnel

/** Wall-clock time in ms. */
fun ts(): Long = System.currentTimeMillis()

/** "message" of t, followed by its causes' messages. */
fun errorMsg(t: Throwable): String =
    generateSequence(t) { it.cause }.take(5).joinToString(" <- ") { it.message ?: it.javaClass.simpleName }

val Tunnel.isOkHttpBridged: Boolean get() = this == Tunnel.BRIDGE
