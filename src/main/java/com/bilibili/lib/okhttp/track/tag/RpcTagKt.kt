/*
 * Stores rpcTag under RpcTag.KEY, returning the same RequestTag for chaining.
 */
@file:JvmName("RpcTagKt")

package com.bilibili.lib.okhttp.track.tag

import okhttp3.RequestTag

fun RequestTag.attachRpcTag(rpcTag: RpcTag): RequestTag {
    set(RpcTag.KEY, rpcTag)
    return this
}
