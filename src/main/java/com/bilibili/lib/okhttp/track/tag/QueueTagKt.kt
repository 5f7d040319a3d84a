/*
 * Stores queueTag under QueueTag.KEY, returning the same RequestTag for chaining.
 */
@file:JvmName("QueueTagKt")

package com.bilibili.lib.okhttp.track.tag

import okhttp3.RequestTag

fun RequestTag.attachQueueTag(queueTag: QueueTag): RequestTag {
    set(QueueTag.KEY, queueTag)
    return this
}
