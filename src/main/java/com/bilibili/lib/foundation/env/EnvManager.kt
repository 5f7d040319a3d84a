/*
 * Keeps the active environment, persisted as an ordinal in shared preferences and broadcast
 * through a shared flow. A preference change to the key reloads it, and the setter's equality
 * check stops that reload from saving or emitting again after its own write.
 */
package com.bilibili.lib.foundation.env

import android.content.SharedPreferences
import com.bilibili.lib.foundation.FoundationAlias
import com.bilibili.lib.foundation.function.WritableLazy
import kotlin.reflect.KProperty
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

object EnvManager {

    private const val ENV_KEY = "foundation:env"

    internal val subject = MutableSharedFlow<Env>()

    @JvmStatic
    var current: Env by object : WritableLazy<Env>(findEnv) {

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Env) {
            synchronized(lock) {
                if (getValue(thisRef, property) != value) {
                    super.setValue(thisRef, property, value)
                    FoundationAlias.fsp.edit().putInt(ENV_KEY, value.ordinal).apply()
                    // With no replay or buffer, emit may suspend until subscribers take the value,
                    // so it runs outside the setter.
                    GlobalScope.launch {
                        subject.emit(value)
                    }
                }
            }
        }
    }

    @JvmStatic
    val listeners: SharedFlow<Env>
        get() = subject.asSharedFlow()

    private val findEnv: () -> Env
        get() = {
            if (FoundationAlias.fsp.getInt(ENV_KEY, 0) == 0) Env.PROD else Env.TEST
        }

    /**
     * Kept in a field because SharedPreferences holds change listeners only weakly.
     */
    private val envChangeListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (ENV_KEY == key) {
                current = findEnv()
            }
        }

    init {
        FoundationAlias.fsp.registerOnSharedPreferenceChangeListener(envChangeListener)
    }
}
