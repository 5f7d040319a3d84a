package com.bilibili.lib.rpc.report

import com.bilibili.lib.rpc.track.model.NetworkEvent

/** Receives each finished call's event. */
fun interface HttpReporter {
    fun report(event: NetworkEvent)
}
