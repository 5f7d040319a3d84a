/*
 * Sends each log call to android.util.Log, writing the evaluated message, a newline, then the
 * throwable's stack trace.
 */
package com.bilibili.lib.foundation.log

class DefaultLogger : Logger {

    override fun log(level: Int, t: Throwable?, tag: String, lazyMessage: () -> Any?) = when (level) {
        // ASSERT is routed to Log.wtf rather than Log.println; either call's Int result is
        // returned.
        android.util.Log.ASSERT -> android.util.Log.wtf(
            tag,
            "${lazyMessage()}\n${android.util.Log.getStackTraceString(t)}"
        )
        else -> android.util.Log.println(
            level,
            tag,
            "${lazyMessage()}\n${android.util.Log.getStackTraceString(t)}"
        )
    }

}
