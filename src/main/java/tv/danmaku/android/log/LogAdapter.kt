/*
 * Contract for a log sink: priority filter, record writing, events and flushing.
 */
package tv.danmaku.android.log

interface LogAdapter {
    fun isLoggable(priority: Int, tag: String): Boolean
    fun log(priority: Int, tag: String, message: String, t: Throwable?)
    fun event(tag: String, message: String)
    fun flush()
}
