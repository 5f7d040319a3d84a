/*
 * Process-wide holder for host-supplied settings and providers, filled through the
 * underscore-prefixed vars before use. Most public getters throw "Need Init" while their backing
 * value is unset, but logger falls back to Logger.STUB. The uid is persisted in baseSp, whose
 * changes ABSource listens for.
 */
package com.bilibili.lib.blconfig.internal

import android.app.Application
import com.bilibili.lib.blconfig.Env
import com.bilibili.lib.blconfig.Logger
import com.bilibili.lib.blkv.getBLSharedPreferences
import com.bilibili.lib.blkv.SharedPrefX
import okhttp3.OkHttpClient
import java.io.File

object CommonContext {
    const val UID_KEY = "blconfig.uid"

    var _versionCode: Int? = null
    var _processName: String? = null
    var _channel: String? = null
    var _fawkesAppKey: String? = null
    var _deviceId: () -> String = { "" }
    var _networkStringProvider: (() -> String)? = null
    var _logger: Logger? = null
    var _app: Application? = null
    var _envProvider: (() -> Env)? = null

    var cdnPrefix: String = "https://i0.cdn.example/bfs/fawkes"
    var _okHttpProvider: (() -> OkHttpClient)? = null
    var patcher: ((File, File, File) -> Unit)? = null

    val okHttpProvider: () -> OkHttpClient
        get() = _okHttpProvider ?: error("Need Init")

    val networkStringProvider: () -> String
        get() = _networkStringProvider ?: error("Need Init")

    val logger: Logger
        get() = _logger ?: Logger.STUB

    val app: Application
        get() = _app ?: error("Need Init")

    /**
     * Calls the provider on every read, so the value is never cached here.
     */
    val deviceId: String
        get() = _deviceId()

    val APP_KEY: String
        get() = _fawkesAppKey ?: error("Need Init")

    val processName: String
        get() = _processName ?: error("Need Init")

    val channel: String
        get() = _channel ?: error("Need Init")

    val versionCode: Int
        get() = _versionCode ?: error("Need Init")

    /**
     * The provider is invoked on every read, so the returned Env can differ between calls.
     */
    val env: Env
        get() = _envProvider?.invoke() ?: error("Need Init")

    val baseSp: SharedPrefX by lazy {
        // Created on first access, which needs app to be set already or it throws.
        app.getBLSharedPreferences(File(app.filesDir, "blconfig.common.sp"), true, 8 * 1024)
    }

    var uid: Long?
        get() = baseSp.getLong(UID_KEY, -1).takeIf { it != -1L }
        set(value) {
            // Setting null removes the key instead of storing a value. Both branches write with
            // apply, which does not wait for the disk write.
            if (value != null) {
                baseSp.edit().putLong(UID_KEY, value).apply()
            } else {
                baseSp.edit().remove(UID_KEY).apply()
            }
        }
}
