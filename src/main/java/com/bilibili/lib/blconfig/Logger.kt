package com.bilibili.lib.blconfig

import android.util.Log

/**
 * Logging sink handed to ConfigManager.init; STUB writes to logcat.
 */
interface Logger {
    fun d(msg: String)
    fun w(msg: String, e: Throwable? = null)
    fun e(msg: String, e: Throwable? = null)

    companion object {
        val STUB: Logger = object : Logger {
            override fun d(msg: String) {
                Log.d("BLConfig", msg)
            }

            override fun w(msg: String, e: Throwable?) {
                Log.w("BLConfig", msg, e)
            }

            override fun e(msg: String, e: Throwable?) {
                Log.e("BLConfig", msg, e)
            }
        }
    }
}
