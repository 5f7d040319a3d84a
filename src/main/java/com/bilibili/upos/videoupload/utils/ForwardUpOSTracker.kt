/*
 * Fans each tracking event out to a collection of trackers, so several UpOSTracker implementations
 * act as one.
 */
package com.bilibili.upos.videoupload.utils

/**
 * Trackers are called in the collection's iteration order, each with the same params map. An
 * exception from one tracker stops the rest for that event. An empty collection makes every event
 * a no-op.
 */
internal class ForwardUpOSTracker(
    private val trackers: Collection<UpOSTracker>
) : UpOSTracker {
    override fun onPreUpload(params: Map<String, String>) {
        trackers.forEach {
            it.onPreUpload(params)
        }
    }

    override fun onInit(params: Map<String, String>) {
        trackers.forEach {
            it.onInit(params)
        }
    }

    override fun onPartStart(params: Map<String, String>) {
        trackers.forEach {
            it.onPartStart(params)
        }
    }

    override fun onPartEnd(params: Map<String, String>) {
        trackers.forEach {
            it.onPartEnd(params)
        }
    }

    override fun onMerge(params: Map<String, String>) {
        trackers.forEach {
            it.onMerge(params)
        }
    }

    override fun onPause(params: Map<String, String>) {
        trackers.forEach {
            it.onPause(params)
        }
    }

    override fun onDelete(params: Map<String, String>) {
        trackers.forEach {
            it.onDelete(params)
        }
    }
}
