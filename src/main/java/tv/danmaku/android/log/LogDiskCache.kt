/*
 * Storage contract for log files: one writable sink, listing by date, and deletion.
 */
package tv.danmaku.android.log

import java.io.File
import java.io.OutputStream

interface LogDiskCache {
    fun deleteAll()
    fun deleteExpiredFiles(keep: List<File>)
    fun getAsSink(): OutputStream
    fun logFilesOf(date: Long?): Array<File>?
}
