/*
 * Wraps a Queue for storage in a RequestTag under KEY.
 */
package com.bilibili.lib.okhttp.track.tag

import com.bilibili.lib.rpc.track.model.Queue

class QueueTag(val queue: Queue) {
    companion object {
        const val KEY = "queue_tag"
    }
}
