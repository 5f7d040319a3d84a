package com.bilibili.lib.rpc.flowcontrol

import com.bilibili.lib.rpc.track.model.NetworkEvent

/** Reads the server's retry-after answer of each call. */
fun interface FlowControl {
    fun onResponse(event: NetworkEvent)
}
