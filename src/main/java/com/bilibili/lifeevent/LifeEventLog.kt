package com.bilibili.lifeevent

import android.util.Log

/**
 * App life events (foreground/background switches ...), written to the log.
 */
object LifeEventLog {
    fun report(event: String, params: Map<String, String>) {
        Log.i("LifeEventLog", "$event $params")
    }
}
