/*
 * Gives one data type within one env its storage and change signals: a lazily opened data prefs
 * file, version fields kept in the env's shared base prefs with a prebuilt JSON fallback, and
 * flows of changed keys. Writes to the data prefs reach keyPublisher through a listener that
 * launches an emit for each non-null key. The version flows filter the env-level key stream down
 * to this type's keys and re-read the current value.
 */
package com.bilibili.lib.blconfig.internal

import android.content.SharedPreferences
import com.bilibili.lib.blkv.getBLSharedPreferences
import com.bilibili.lib.blkv.SharedPrefX
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class TypedContext(val type: DataType, val envContext: EnvContext) {

    val dataSp: SharedPrefX by lazy {
        CommonContext.app.getBLSharedPreferences(File(envContext.baseDir, type.dataSpName), true, type.dataSize).apply {
            registerOnSharedPreferenceChangeListener(dataListener)
        }
    }


    private val dataListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _: SharedPreferences, key: String? ->
            GlobalScope.launch {
                // A null key is dropped rather than emitted; if no subscriber is collecting, the
                // emit returns at once and the key is not kept.
                keyPublisher.emit(key ?: return@launch)
            }
        }

    val keyPublisher by lazy {
        // Touching dataSp first opens the prefs and registers the listener, so changes made once
        // collecting starts are published.
        dataSp
        MutableSharedFlow<String>()
    }


    val cdnPrefix: String
        get() = "${CommonContext.cdnPrefix}/${type.cdnTypePath}/${envContext.env.label}"

    val baseSp: SharedPrefX
        get() = envContext.envBaseSp


    var headerVersion: Long
        get() {
            val envBaseSp = envContext.envBaseSp
            val headerVersionNameInSp = type.headerVersionNameInSp
            // A negative or absent stored value falls back to the prebuilt JSON entry, then to -1
            // if that entry is not a Long.
            return envBaseSp.getLong(headerVersionNameInSp, -1L).takeIf {
                it >= 0
            } ?: envContext.preBuiltJson[type.headerVersionNameInSp].let {
                it as? Long ?: -1
            }

        }
        set(value) {
            envContext.envBaseSp.edit().putLong(type.headerVersionNameInSp, value).apply()
        }
    var dataVersion: String?
        get() {
            return envContext.envBaseSp.getString(type.versionNameInSp, null)
                ?: envContext.preBuiltJson[type.versionNameInSp].let {
                    (it as? Long)?.toString()
                }
        }
        set(value) {
            envContext.envBaseSp.edit().putString(type.versionNameInSp, value).apply()
        }
    val useLocalData: Boolean
        get() {
            val spValue = envContext.envBaseSp.getLong(type.headerVersionNameInSp, -1L)
            val dataValue = envContext.preBuiltJson[type.headerVersionNameInSp].let { it as? Long }
                ?: -1L
            // True only when the stored header version is strictly newer, e.g. stored 5 over
            // prebuilt 3; with nothing stored, -1 never wins.
            return spValue > dataValue
        }
    val headerVersionPublisher: Flow<Long>
        get() = envContext.baseSpKeyPublisher.filter {
            return@filter it == type.headerVersionNameInSp
        }.map { headerVersion }
    val dataVersionPublisher: Flow<String?>
        get() = envContext.baseSpKeyPublisher.filter {
            return@filter it == type.versionNameInSp
        }.map { dataVersion }


    fun clear() {
        // Clears only this type's versions in the env base prefs.
        envContext.envBaseSp.edit().remove(type.headerVersionNameInSp).remove(type.versionNameInSp).apply()
        dataSp.edit().clear().apply()
    }

}
