package tv.danmaku.android.log

import android.util.Log
import tv.danmaku.android.log.adapters.DiskLogAdapter
import java.io.File
import java.util.Date

/**
 * Log facade: each line goes to logcat (at or above the logcat priority) and, once [initialize] ran,
 * to the day's log file (at or above the file priority).
 */
object BLog {
    /** zipping flags: 1 packs the log files, 16 the attached files. */
    private const val ZIP_LOGS = 1
    private const val ZIP_ATTACHES = 16

    @Volatile
    private var setting: LogSetting? = null

    @Volatile
    private var disk: DiskLogAdapter? = null

    @JvmStatic
    @Synchronized
    fun initialize(setting: LogSetting) {
        disk?.flush()
        this.setting = setting
        disk = DiskLogAdapter(setting).also { it.cleanExpiredFiles() }
    }

    private fun log(priority: Int, tag: String?, msg: String?, t: Throwable? = null) {
        val s = setting
        val tg = tag ?: s?.defaultTag ?: "BLog"
        val m = msg ?: "null"
        if (priority >= (s?.logcatPriority ?: Log.INFO)) {
            Log.println(priority, tg, if (t == null) m else m + '\n' + Log.getStackTraceString(t))
        }
        disk?.takeIf { it.isLoggable(priority, tg) }?.log(priority, tg, m, t)
    }

    @JvmStatic fun v(tag: String?, msg: String?) = log(Log.VERBOSE, tag, msg)
    @JvmStatic fun d(tag: String?, msg: String?) = log(Log.DEBUG, tag, msg)
    @JvmStatic fun i(tag: String?, msg: String?) = log(Log.INFO, tag, msg)
    @JvmStatic fun i(tag: String?, t: Throwable?) = log(Log.INFO, tag, t?.message, t)
    @JvmStatic fun w(tag: String?, msg: String?) = log(Log.WARN, tag, msg)
    @JvmStatic fun e(tag: String?, msg: String?) = log(Log.ERROR, tag, msg)
    @JvmStatic fun e(tag: String?, msg: String?, t: Throwable?) = log(Log.ERROR, tag, msg, t)
    @JvmStatic fun d(tag: String?, msg: () -> Any?) = log(Log.DEBUG, tag, msg().toString())
    @JvmStatic fun w(tag: String?, msg: () -> Any?) = log(Log.WARN, tag, msg().toString())

    @JvmStatic fun vfmt(tag: String?, fmt: String, vararg args: Any?) = log(Log.VERBOSE, tag, fmt.format(*args))
    @JvmStatic fun dfmt(tag: String?, fmt: String, vararg args: Any?) = log(Log.DEBUG, tag, fmt.format(*args))
    @JvmStatic fun ifmt(tag: String?, fmt: String, vararg args: Any?) = log(Log.INFO, tag, fmt.format(*args))
    @JvmStatic fun wfmt(tag: String?, fmt: String, vararg args: Any?) = log(Log.WARN, tag, fmt.format(*args))
    @JvmStatic fun efmt(tag: String?, fmt: String, vararg args: Any?) = log(Log.ERROR, tag, fmt.format(*args))

    /** Zips all log files (flag 1) and the attaches (flag 16); null before [initialize]. */
    @JvmStatic
    fun zippingLogFiles(mode: Int, attaches: List<File?>?): File? = zip(mode, null, attaches)

    /** As [zippingLogFiles], with only the log files of [date]'s day. */
    @JvmStatic
    fun zippingLogFilesByDate(mode: Int, date: Date, attaches: List<File?>?): File? = zip(mode, date.time, attaches)

    private fun zip(mode: Int, time: Long?, attaches: List<File?>?): File? {
        val d = disk ?: return null
        val extra = if (mode and ZIP_ATTACHES != 0) attaches.orEmpty().filterNotNull() else emptyList()
        return if (mode and ZIP_LOGS != 0) d.zippingLogFiles(time, extra) else d.zip(emptyArray(), extra)
    }
}
