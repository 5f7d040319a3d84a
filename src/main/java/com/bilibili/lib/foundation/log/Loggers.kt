/*
 * Maps level names onto android.util.Log priorities and hands out tag loggers that forward to a
 * replaceable global sink.
 */
package com.bilibili.lib.foundation.log

object Loggers {

    const val DEBUG = android.util.Log.DEBUG
    const val INFO = android.util.Log.INFO
    const val WARN = android.util.Log.WARN
    const val ERROR = android.util.Log.ERROR
    const val WTF = android.util.Log.ASSERT

    fun t(clazz: Class<*>) = t(clazz.name)

    @JvmStatic
    fun t(tag: String): TagLogger = object : DefaultTagLogger(tag) {
        override fun log(level: Int, t: Throwable?, tag: String, lazyMessage: () -> Any?) {
            Loggers.impl.log(level, t, tag, lazyMessage)
        }
    }

    /**
     * Every logger from t reads this on each call, so reassigning it also redirects loggers
     * created earlier.
     */
    @JvmStatic
    var impl: Logger = DefaultLogger()

}
