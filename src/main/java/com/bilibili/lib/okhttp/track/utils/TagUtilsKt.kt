@file:JvmName("TagUtilsKt")

package com.bilibili.lib.okhttp.track.utils

import com.bilibili.lib.okhttp.track.tag.CallTag
import com.bilibili.lib.okhttp.track.tag.QueueTag
import com.bilibili.lib.okhttp.track.tag.RpcTag
import com.bilibili.lib.okhttp.track.tag.TrackTag
import okhttp3.RequestTag

/**
 * following methods to get different tags
 * #getTrackTag get TrackTag
 * #getIpFromTag get only ip string
 * #getCallTag get callTag
 * #getRpcTag get RpcTag
 * #getQueueTag get QueueTag
 */

fun getIpFromTag(tag: Any?): String? {
    // Null covers three cases it does not tell apart: no RequestTag, no TrackTag, or a null ip.
    return (tag as? RequestTag)?.get(TrackTag.KEY)?.let { it as? TrackTag }?.ip
}

fun getTrackTag(tag: Any?): TrackTag? {
    return (tag as? RequestTag)?.get(TrackTag.KEY)?.let { it as? TrackTag }
}

/**
 * A value under the key that is of the wrong type gives null instead of a ClassCastException.
 */
fun getCallTag(tag: Any?): CallTag? {
    return (tag as? RequestTag)?.get(CallTag.KEY)?.let { it as? CallTag }
}

fun getRpcTag(tag: Any?): RpcTag? {
    return (tag as? RequestTag)?.get(RpcTag.KEY)?.let { it as? RpcTag }
}

fun getQueueTag(tag: Any?): QueueTag? {
    return (tag as? RequestTag)?.get(QueueTag.KEY)?.let { it as? QueueTag }
}
