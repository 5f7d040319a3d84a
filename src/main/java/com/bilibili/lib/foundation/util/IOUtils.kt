/*
 * Closes a Closeable while ignoring IOException, and runs a block on one, closing it afterward
 * even when the block throws.
 */
package com.bilibili.lib.foundation.util

import java.io.Closeable
import java.io.IOException

fun Closeable?.closeQuietly() {
    if (this == null) return

    try {
        this.close()
    } catch (e: IOException) {
    }
}

inline fun <T : Closeable, R> T.into(block: T.() -> R): R {
    try {
        return this.block()
    } finally {
        closeQuietly()
    }
}
