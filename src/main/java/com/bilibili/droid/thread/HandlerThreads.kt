package com.bilibili.droid.thread

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

/**
 * Handlers by id: THREAD_UI is the main looper, any other id gets its own lazily started
 * HandlerThread.
 */
object HandlerThreads {
    const val THREAD_UI = 0

    private val handlers = HashMap<Int, Handler>()

    @JvmStatic
    @Synchronized
    fun getHandler(id: Int): Handler = handlers.getOrPut(id) {
        Handler(if (id == THREAD_UI) Looper.getMainLooper() else HandlerThread("HandlerThreads-$id").apply { start() }.looper)
    }

    @JvmStatic
    fun post(id: Int, runnable: Runnable) {
        getHandler(id).post(runnable)
    }
}
