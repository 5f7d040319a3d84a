/*
 * Detects slow messages on a Looper through its message-logging Printer, which Android calls once
 * before and once after each dispatched message. Monitor treats these calls alternately as begin
 * and end. A begin posts a TriggerRunnable to a separate HandlerThread with a delay of timeOut
 * milliseconds, and the matching end removes it. The listener therefore fires only when a message
 * outlasts timeOut.
 */
package com.bilibili.droid.thread

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Printer

object LooperTimeOutMonitor {

    fun monitorTarget(
        target: Looper,
        threadName: String,
        timeOut: Long,
        timeOutListener: (Looper, String, String?) -> Unit
    ) {
        // Each call starts its own monitor thread, which is not quit here.
        val th = HandlerThread("handler-thread-monitor").apply {
            start()
        }
        val monitorHandler = Handler(th.looper)
        target.setMessageLogging(Monitor(monitorHandler, threadName, timeOut, target, timeOutListener))
    }

    /**
     * Takes the text before the first colon and returns the part between its last space and its
     * last '@', e.g. "a b pkg.Job@5f: 0" gives "pkg.Job"; on an exception, such as no '@', the
     * input is returned unchanged.
     */
    fun getMessageCallback(x: String?): String? {
        var messageCallback = x
        try {
            messageCallback = x?.split(":")?.get(0)?.run {
                val start = this.lastIndexOf(" ")
                val end = this.lastIndexOf("@")
                this.substring(start + 1, end)
            }
        } catch (e: Exception) {
            // ignore
        }
        return messageCallback
    }

    class Monitor(private val monitorHandler: Handler, val threadName: String, val timeOut: Long, val target: Looper, val timeOutListener: (Looper, String, String?) -> Unit) :
        Printer {
        private var runnable: TriggerRunnable? = null
        /**
         * Relies on strict pairing: one missed call would swap begin and end for every later
         * message.
         */
        private var begin = true
        override fun println(x: String?) {
            dispatch(begin, x)
            begin = !begin
        }

        private fun dispatch(isBegin: Boolean, x: String?) {
            if (isBegin)
                dispatchBegin(x)
            else
                dispatchEnd()
        }

        private fun dispatchBegin(x: String?) {
            if (runnable == null) {
                runnable = TriggerRunnable(threadName, target, timeOutListener)
            }
            runnable!!.x = x
            monitorHandler.postDelayed(runnable!!, timeOut)
        }

        private fun dispatchEnd() {
            if (runnable != null) {
                monitorHandler.removeCallbacks(runnable!!)
            }
        }
    }

    class TriggerRunnable(val threadName: String, val target: Looper, val timeOutListener: (Looper, String, String?) -> Unit) :
        Runnable {
        var x: String? = null
        override fun run() {
            timeOutListener(target, threadName, x)
        }
    }
}
