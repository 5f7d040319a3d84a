/*
 * Holds a mutable, nullable IP and DNS provider, stored under KEY.
 */
package com.bilibili.lib.okhttp.track.tag

@Deprecated("Deprecated with custom okhttp")
class TrackTag(var ip: String?, var dnsProvider: String?) {
    companion object {
        const val KEY = "track_tag"
    }
}
