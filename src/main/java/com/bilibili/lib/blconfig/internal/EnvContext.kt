/*
 * Holds per-environment storage. That covers a blconfig directory under the environment's base
 * directory, a preferences file inside it, and a flow of changed preference keys. It also loads
 * data bundled in the app assets under the environment's label. Every member is lazy, so nothing
 * touches disk or assets until first read. Reading baseSpKeyPublisher opens the preferences and
 * registers the listener that forwards each changed key into that flow.
 */
package com.bilibili.lib.blconfig.internal

import android.content.SharedPreferences
import com.bilibili.lib.blkv.getBLSharedPreferences
import com.bilibili.lib.blconfig.Env
import com.bilibili.lib.closeQuietly
import com.bilibili.lib.gson.sGlobalGson
import com.google.gson.reflect.TypeToken
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import okio.buffer
import okio.source

class EnvContext(val env: Env) {
    /**
     * Each change launches a GlobalScope coroutine to emit the key; null keys are dropped.
     */
    private val _baseListener: SharedPreferences.OnSharedPreferenceChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, k ->
            GlobalScope.launch { baseSpKeyPublisher.emit(k ?: return@launch) }
        }

    val envBaseSp by lazy {
        CommonContext.app.getBLSharedPreferences(
            File(baseDir, "common.sp"), true, 8 * 1024
        ).also { it.registerOnSharedPreferenceChangeListener(_baseListener) }
    }

    val baseSpKeyPublisher by lazy {
        // Reading envBaseSp first forces the preferences to open and the listener to register
        // before the flow is handed out. With no replay or buffer, keys emitted while nothing
        // collects are lost.
        envBaseSp
        MutableSharedFlow<String>()
    }

    val baseDir by lazy {
        // Created on first access if it does not exist yet.
        File(env.baseDir, "blconfig").also { if (!it.exists()) it.mkdirs() }
    }

    // Pre-built data bundled in the assets; read failures fall back to an empty result.
    val preBuiltJson by lazy<Map<String, Long>> {
        try {
            // The okio buffer is closed in finally whether parsing succeeds or throws. A missing
            // asset throws from open and reaches the outer catch.
            val source = CommonContext.app.assets.open("blconfig/${env.label}/vers.json").source().buffer()
            try {
                sGlobalGson.fromJson<Map<String, Long>>(
                    source.readUtf8(),
                    object : TypeToken<Map<String, Long>>() {}.type
                )
            } finally {
                source.closeQuietly()
            }
        } catch (e: Exception) {
            emptyMap()
        }
    }

    val preBuiltAB by lazy<ABBean?> {
        try {
            CommonContext.app.assets.open("blconfig/${env.label}/ab.json").bufferedReader()
                .use { sGlobalGson.fromJson<ABBean>(it, object : TypeToken<ABBean>() {}.type) }
        } catch (e: Exception) {
            // A missing or malformed ab.json yields null, not an empty bean.
            null
        }
    }

    val preBuiltConfig by lazy<Map<String, String>> {
        try {
            CommonContext.app.assets.open("blconfig/${env.label}/config.json").bufferedReader()
                .use {
                    sGlobalGson.fromJson<Map<String, String>>(
                        it,
                        object : TypeToken<Map<String, String>>() {}.type
                    )
                }
        } catch (e: Exception) {
            emptyMap()
        }
    }
}
