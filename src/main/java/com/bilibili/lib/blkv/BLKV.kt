/*
 * Entry points that place key-value files in the app's private "blkv" directory and hand them to
 * BLPrefManager (as SharedPrefX) or to KVs (as RawKV). Both name-based variants reject names with
 * a path separator, so files stay inside that directory. The process-wide multi-process delegate
 * and the logger are also installed here.
 */
@file:JvmName("BLKV")

package com.bilibili.lib.blkv

import android.content.Context
import com.bilibili.lib.blkv.internal.LOGGER
import com.bilibili.lib.blkv.internal.kv.KVs
import com.bilibili.lib.blkv.internal.sp.BLPrefManager
import java.io.File

var soLoader: ((String) -> Unit)? = null

// deprecatedSize is ignored
fun Context.getBLSharedPreferences(file: File, multiProcess: Boolean = false, deprecatedSize: Int = 0): SharedPrefX =
    BLPrefManager.getBLSharedPreferences(this, file, multiProcess)

/**
 * The file is named name + ".blkv"; getKvs uses ".raw_kv", so one name does not reach both stores
 * through the same file.
 */
fun Context.getBLSharedPreferences(name: String, multiProcess: Boolean = false, deprecatedSize: Int = 0): SharedPrefX =
    getBLSharedPreferences(File(getDir("blkv", Context.MODE_PRIVATE), requireNonSeparator(name) + ".blkv"),
            multiProcess)

/**
 * By default the store starts at one memory page (MapByteBuffer.PAGE_SIZE).
 */
fun File.toKvs(multiProcess: Boolean = false, initialSize: Int = MapByteBuffer.PAGE_SIZE): RawKV =
    KVs.of(this, multiProcess, initialSize)

fun Context.getKvs(name: String, multiProcess: Boolean = false, initialSize: Int = MapByteBuffer.PAGE_SIZE): RawKV =
    File(getDir("blkv", Context.MODE_PRIVATE), requireNonSeparator(name) + ".raw_kv")
            .toKvs(multiProcess, initialSize)

/**
 * Throws IllegalArgumentException if the name contains File.separatorChar.
 */
private fun requireNonSeparator(name: String): String {
    if (name.indexOf(File.separatorChar) >= 0) {
        throw IllegalArgumentException("File $name contains a path separator")
    }
    return name
}

var multiProcessDelegate: MultiProcessDelegate
    get() = BLPrefManager.realDelegate
    set(delegate) {
        // The old delegate is destroyed before it is replaced.
        BLPrefManager.realDelegate.destory()
        BLPrefManager.realDelegate = delegate
        BLPrefManager.app?.let {
            // for late set delegate, we should try re-init delegate
            BLPrefManager.realDelegate.onCreate(it, BLPrefManager.receiveCallback)
        }
    }

fun setKVLogger(logger: KVLogger) {
    LOGGER = logger
}
