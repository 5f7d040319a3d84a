package com.bilibili.lib.rpc.aurora

import com.bilibili.lib.rpc.track.model.NetworkEvent

/** Reads the zone routing answer of each call. */
fun interface AuroraRoute {
    fun onAuroraResp(event: NetworkEvent)
}
