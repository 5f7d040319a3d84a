package tv.danmaku.android.log

import android.content.Context
import android.util.Log
import java.io.File

/**
 * Settings for BLog, made by [Builder]. The log dir defaults to "blog" under the app's files dir, the
 * write buffer is blocks x pages of 4 KiB.
 */
class LogSetting private constructor(b: Builder) {
    val context: Context = b.context
    val logDir = File(b.logDir ?: File(b.context.filesDir, "blog").path)
    val autoFlushMillis = b.autoFlushMillis
    val bufferSize = b.blockAmount * b.pageAmountInBlock * 4096
    val expiredDay = b.expiredDay
    val maxLogSize = b.maxLogSize
    val logcatPriority = if (b.debuggable) Log.VERBOSE else b.logcatPriority
    val logfilePriority = b.logfilePriority
    val defaultTag = b.defaultTag

    class Builder(context: Context) {
        internal val context: Context = context.applicationContext ?: context
        internal var logDir: String? = null
        internal var autoFlushMillis = 30_000L
        internal var blockAmount = 2
        internal var pageAmountInBlock = 16
        internal var expiredDay = 2
        internal var maxLogSize = 20L * 1024 * 1024
        internal var logcatPriority = Log.ASSERT
        internal var logfilePriority = Log.INFO
        internal var debuggable = false
        internal var defaultTag = "BLog"

        fun setLogDir(dir: String?) = apply { logDir = dir }
        fun setAutoFlushMillis(millis: Long) = apply { autoFlushMillis = millis }
        fun setBufferOptions(blocks: Int, pagesInBlock: Int) = apply { blockAmount = blocks; pageAmountInBlock = pagesInBlock }
        fun setExpiredDay(days: Int) = apply { expiredDay = days }
        fun setMaxLogSize(size: Long) = apply { maxLogSize = size }
        fun setLogcatPriority(priority: Int) = apply { logcatPriority = priority }
        fun setLogfilePriority(priority: Int) = apply { logfilePriority = priority }
        fun setDebuggable(debug: Boolean) = apply { debuggable = debug }
        fun setDefaultTag(tag: String?) = apply { if (tag != null) defaultTag = tag }

        // Tuning knobs of the native mmap writer; the stream writer used here has no use for them.
        fun setCacheDir(dir: String?) = this
        fun setCompressionCoreSize(size: Int) = this
        fun useMemoryCacheSize(use: Boolean) = this
        fun useLollipopAPI(use: Boolean) = this

        fun build() = LogSetting(this)
    }
}
