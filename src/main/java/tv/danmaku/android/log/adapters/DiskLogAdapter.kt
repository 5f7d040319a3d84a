/*
 * Writes formatted log lines through a buffered stream to one file per day and process, and can
 * list, zip and prune those files. log builds each line and hands it to write, which appends it
 * under the adapter's lock and flushes once autoFlushMillis has passed since the last flush. The
 * inner DayFileCache owns the open stream, reopens it when the date changes, and finds .blog files
 * across the log dir and any extra dirs. Dates come from a per-thread SimpleDateFormat, because
 * that class is not thread safe. Cleanup keeps recent files up to a byte cap and spares the file
 * that is currently open.
 */
package tv.danmaku.android.log.adapters

import android.os.Process
import android.util.Log
import tv.danmaku.android.log.LogAdapter
import tv.danmaku.android.log.LogDiskCache
import tv.danmaku.android.log.LogSetting
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Android priorities run from 2 to 7, so -1 bypasses the logfilePriority check in isLoggable and
 * gets the label "EVENT".
 */
const val EVENT: Int = -1

internal fun Long.formattedDate(fmt: SimpleDateFormat = DiskLogAdapter.local.get()!!.fmt): String =
        fmt.format(this)

// Matches files whose name starts with one of the last `this` days (today included)
internal val Int.validDates: (File) -> Boolean
    get() {
        val fmt = DiskLogAdapter.local.get()!!.fmt
        val calendar: Calendar = Calendar.getInstance()
        val dates = mutableListOf<String>()
        // For 3, this collects the yyyyMMdd strings for today, yesterday and the day before;
        // Calendar.add handles month and year boundaries.
        repeat(this) {
            val date = calendar.timeInMillis.formattedDate(fmt).toDay
            calendar.add(Calendar.DATE, -1);
            dates.add(date)
        }
        // The date set is computed once, when the property is read, not on each call of the
        // predicate.
        return { f ->
            val name = f.name
            dates.any { name.startsWith(it) }
        }
    }

// Date part of a formatted timestamp: everything before the first space
internal val String.toDay: String
    get() = substring(0, indexOf(' '))

/**
 * Writes log lines to one file a day ("<yyyyMMdd>-<pid>.blog") in the log dir, buffered and flushed
 * at most [LogSetting.autoFlushMillis] after a write, on [flush] and before zipping.
 */
class DiskLogAdapter(private val setting: LogSetting) : LogAdapter, BLogController {
    internal class Formats {
        val fmt = SimpleDateFormat("yyyyMMdd HH:mm:ss.SSS", Locale.US)
    }

    companion object {
        internal val local: ThreadLocal<Formats> = object : ThreadLocal<Formats>() {
            override fun initialValue() = Formats()
        }
        /**
         * The string is indexed by priority, so 2 maps to 'V' and 7 maps to 'A'. Indices 0, 1 and
         * anything out of range map to '?'.
         */
        private const val LEVELS = "??VDIWEA"
    }

    // Guarded by synchronized(dirs), both when adding and when logFilesOf takes its snapshot.
    private val dirs = mutableListOf(setting.logDir)
    private val cache: LogDiskCache = DayFileCache()
    private var lastFlush = System.currentTimeMillis()

    override val curLogDir: File? get() = setting.logDir

    override fun isLoggable(priority: Int, tag: String) = priority == EVENT || priority >= setting.logfilePriority

    override fun log(priority: Int, tag: String, message: String, t: Throwable?) {
        // For example, priority 4 gives "I", and the line reads "<yyyyMMdd HH:mm:ss.SSS>
        // <pid>-<tid> I/tag: message".
        val level = if (priority == EVENT) "EVENT" else LEVELS.getOrElse(priority) { '?' }.toString()
        val line = StringBuilder(System.currentTimeMillis().formattedDate()).append(' ')
            .append(Process.myPid()).append('-').append(Process.myTid()).append(' ')
            .append(level).append('/').append(tag).append(": ").append(message).append('\n')
        if (t != null) line.append(Log.getStackTraceString(t)).append('\n')
        write(line.toString().toByteArray())
    }

    override fun event(tag: String, message: String) = log(EVENT, tag, message, null)

    @Synchronized
    private fun write(bytes: ByteArray) {
        try {
            // If opening or writing fails, the IOException is caught below and the line is lost.
            cache.getAsSink().write(bytes)
            // Example: with autoFlushMillis set to 5000, a write 6 s after the last flush triggers
            // a flush.
            if (System.currentTimeMillis() - lastFlush >= setting.autoFlushMillis) flush()
        } catch (e: IOException) {
            Log.w("BLog", "write log file failed", e)
        }
    }

    @Synchronized
    override fun flush() {
        // This is set before the attempt, so a failed flush still postpones the next automatic
        // one.
        lastFlush = System.currentTimeMillis()
        try {
            cache.getAsSink().flush()
        } catch (e: IOException) {
            Log.w("BLog", "flush log file failed", e)
        }
    }

    override fun addExtraDir(dir: File) {
        synchronized(dirs) { if (dir !in dirs) dirs.add(dir) }
    }

    override fun zippingLogFiles(time: Long?, attaches: List<File>): File? {
        // Pushes buffered lines to disk before the files are read.
        flush()
        return zip(queryLogFiles(time) ?: emptyArray(), attaches)
    }

    /** Packs files and attaches (directories with their content) into a new zip in the cache dir. */
    fun zip(files: Array<File>, attaches: List<File>): File? = try {
        val out = File(setting.context.cacheDir, "blog_${System.currentTimeMillis()}.zip")
        // Duplicate entry names make ZipOutputStream throw, so repeated paths are skipped here.
        val names = HashSet<String>()
        ZipOutputStream(FileOutputStream(out)).use { zip ->
            for (f in files.toList() + attaches) {
                // Entry paths are relative to each item's parent, so a directory "logs" yields
                // entries such as "logs/a.blog".
                val root = f.absoluteFile.parentFile ?: continue
                f.walk().filter { it.isFile && names.add(it.absoluteFile.toRelativeString(root)) }.forEach { file ->
                    zip.putNextEntry(ZipEntry(file.absoluteFile.toRelativeString(root)))
                    file.inputStream().use { it.copyTo(zip) }
                    zip.closeEntry()
                }
            }
        }
        out
    } catch (e: IOException) {
        Log.w("BLog", "zip log files failed", e)
        null
    }

    override fun queryLogFiles(time: Long?): Array<File>? = cache.logFilesOf(time)

    /** Keeps the files of the last expiredDay days, newest first, up to maxLogSize bytes in all. */
    override fun cleanExpiredFiles() {
        var size = 0L
        val keep = (queryLogFiles(null) ?: return).filter(setting.expiredDay.validDates)
            .sortedByDescending { it.lastModified() }
            .takeWhile { size += it.length(); size <= setting.maxLogSize }
        cache.deleteExpiredFiles(keep)
    }

    override fun clear() = cache.deleteAll()

    private inner class DayFileCache : LogDiskCache {
        private var day = ""
        private var out: OutputStream? = null

        override fun getAsSink(): OutputStream {
            val today = System.currentTimeMillis().formattedDate().toDay
            // Closing the old stream flushes its buffer into the previous day's file.
            if (out == null || today != day) {
                out?.close()
                out = null
                setting.logDir.mkdirs()
                // Opened in append mode, so a restart with the same day and pid continues the same
                // file.
                out = BufferedOutputStream(FileOutputStream(File(setting.logDir, "$today-${Process.myPid()}.blog"), true), setting.bufferSize)
                day = today
            }
            return out!!
        }

        override fun logFilesOf(date: Long?): Array<File>? {
            val prefix = date?.formattedDate()?.toDay
            // Directories whose listing returns null add nothing, so this never returns null.
            return synchronized(dirs) { dirs.toList() }.flatMap { it.listFiles()?.toList().orEmpty() }
                .filter { it.isFile && it.name.endsWith(".blog") && (prefix == null || it.name.startsWith(prefix)) }
                .toTypedArray()
        }

        override fun deleteExpiredFiles(keep: List<File>) {
            synchronized(this@DiskLogAdapter) {
                val current = File(setting.logDir, "$day-${Process.myPid()}.blog").absoluteFile
                // When no stream is open, nothing is spared except the files in keep.
                logFilesOf(null)?.filter { it !in keep && (out == null || it.absoluteFile != current) }?.forEach { it.delete() }
            }
        }

        override fun deleteAll() {
            synchronized(this@DiskLogAdapter) {
                out?.close()
                out = null
            }
            // Deletion runs outside the lock; the next write opens a fresh file.
            logFilesOf(null)?.forEach { it.delete() }
        }
    }
}
