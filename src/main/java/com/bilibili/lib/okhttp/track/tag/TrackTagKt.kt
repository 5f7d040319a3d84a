/*
 * Stores trackTag under TrackTag.KEY for getTrackTag and getIpFromTag, returning the same
 * RequestTag.
 */
@file:JvmName("TrackTagKt")

package com.bilibili.lib.okhttp.track.tag

import okhttp3.RequestTag

@Deprecated("Deprecated with custom okhttp")
fun RequestTag.attachTrackTag(trackTag: TrackTag): RequestTag {
    set(TrackTag.KEY, trackTag)
    return this
}
