/*
 * Stores callTag under CallTag.KEY, returning the same RequestTag for chaining.
 */
@file:JvmName("CallTagKt")

package com.bilibili.lib.okhttp.track.tag

import okhttp3.RequestTag

fun RequestTag.attachCallTag(callTag: CallTag): RequestTag {
    set(CallTag.KEY, callTag)
    return this
}
