/*
 * Gives each environment its own folders under the app's files, cache and private foundation
 * directories, plus a synchronized map of per-environment extras.
 */
package com.bilibili.lib.foundation.env

import android.content.Context
import com.bilibili.lib.foundation.FoundationAlias
import java.io.File
import kotlin.LazyThreadSafetyMode

enum class Env(val label: String) {

    /**
     * EnvManager stores the ordinal and reads 0 as PROD, so PROD has to stay first.
     */
    PROD("prod"),
    TEST("test");

    private val extras = HashMap<String, Any>()

    /**
     * For TEST this is <filesDir>/foundation/test; PUBLICATION may run the initializer on several
     * threads, keeping the first result.
     */
    val filesDir by lazy(LazyThreadSafetyMode.PUBLICATION) {
        File(FoundationAlias.fapp.filesDir, "$STORAGE_PREFIX${File.separator}$label")
    }

    val cacheDir by lazy(LazyThreadSafetyMode.PUBLICATION) {
        File(FoundationAlias.fapp.cacheDir, "$STORAGE_PREFIX${File.separator}$label")
    }

    val foundationDir by lazy(LazyThreadSafetyMode.PUBLICATION) {
        File(FoundationAlias.fapp.getDir(STORAGE_PREFIX, Context.MODE_PRIVATE), label)
    }

    @Synchronized
    fun set(key: String, value: Any?) {
        if (value == null) {
            extras.remove(key)
        } else {
            extras[key] = value
        }
    }

    @Synchronized
    fun get(key: String): Any? {
        return extras[key]
    }

    @Synchronized
    fun getOrPut(key: String, creator: () -> Any): Any {
        return extras.getOrPut(key, creator)
    }

    companion object {

        private const val STORAGE_PREFIX = "foundation"
    }
}
