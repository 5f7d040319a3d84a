/*
 * Routes KVLogger warnings, with any Throwable, and debug messages to logcat under the tag BLKV.
 */
package com.bilibili.lib.blkv.internal

import android.util.Log

import com.bilibili.lib.blkv.KVLogger

internal class LogcatLogger : KVLogger {
    override fun w(e: Throwable?, s: String) {
        Log.w("BLKV", s, e)
    }

    override fun d(s: String) {
        Log.d("BLKV", s)
    }
}
