package com.bilibili.lib

import java.io.Closeable
import java.io.IOException

/**
 * Only IOException is swallowed. A null receiver does nothing.
 */
fun Closeable?.closeQuietly() {
    try {
        this?.close()
    } catch (e: IOException) {
    }
}

/**
 * to run block when we are done and close this
 */
inline fun <T : Closeable, R> T.into(block: (T) -> R): R {
    // Close failures never hide the block's result or exception.
    try {
        return block(this)
    } finally {
        this.closeQuietly()
    }
}
