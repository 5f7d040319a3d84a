/*
 * Adapts a Batchable key-value store to the SharedPreferences contract. Reads go through get,
 * which maps the store's sentinel to the caller's default and turns stored arrays back into sets.
 * Writes are collected in an EditorImpl and flushed to the store in one putAll or putAllAsync
 * call. The changed keys then go to dispatchKeysChanged, which subclasses may override, and on to
 * the registered listeners. compatAndroidSp copies a platform preferences file into the store once
 * per name.
 */
package com.bilibili.lib.blkv.internal.sp

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.Editor
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.os.Looper
import com.bilibili.lib.blkv.SharedPrefX
import com.bilibili.lib.blkv.internal.Batchable
import com.bilibili.lib.blkv.internal.kv.LazyValue
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Executors

/**
 * Builds a marker key by appending the name and two underscores; for example,
 * PREFIX.toFullKey("a") gives "__compat_android_sp:a__".
 */
fun String.toFullKey(name: String) =
    this + name + "__"

@SuppressLint("ApplySharedPref")
internal open class BatchedSpImpl(protected val context: Context, val batchable: Batchable) : SharedPrefX {
    companion object {
        const val PREFIX = "__compat_android_sp:"
        /**
         * A single thread named BLSP that apply() passes to the store's putAllAsync.
         */
        private val EXECUTOR  = Executors.newSingleThreadExecutor {
            Executors.defaultThreadFactory().newThread(it).apply {
                name = "BLSP"
            }
        }

        // Sentinel returned by the store when a key is absent.
        private val holder = Any()
    }

    /**
     * Guarded by its own monitor; onKeysChanged copies it under that lock so callbacks run without
     * holding it.
     */
    private val listeners = ArrayList<OnSharedPreferenceChangeListener>()

    override fun registerOnSharedPreferenceChangeListener(listener: OnSharedPreferenceChangeListener?) {
        synchronized(listeners) {
            // A null listener makes requireNotNull throw IllegalArgumentException. Duplicates are
            // kept, so a listener added twice is called twice for each key.
            listeners.add(requireNotNull(listener))
        }
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: OnSharedPreferenceChangeListener?) {
        synchronized(listeners) {
            (listeners as MutableCollection<OnSharedPreferenceChangeListener?>).remove(listener)
        }
    }

    open fun dispatchKeysChanged(keys: ArrayList<String>, post: Boolean) {
        onKeysChanged(keys, post)
    }

    /**
     * Without ls, it takes a snapshot of the listeners. If post is true or the caller is off the
     * main looper, it reposts itself to BLPrefManager.MAIN with that snapshot and post false, so
     * the listener set is fixed when the change happens.
     */
    fun onKeysChanged(keys: ArrayList<String>, post: Boolean, ls: Array<OnSharedPreferenceChangeListener>? = null) {
        val local = ls ?: synchronized(listeners) {
            listeners.toArray(arrayOf<OnSharedPreferenceChangeListener>())
        }
        if (!post && Looper.myLooper() == Looper.getMainLooper()) {
            local.forEach { listener ->
                keys.forEach {
                    listener.onSharedPreferenceChanged(this as SharedPreferences, it)
                }
            }
            return
        }
        BLPrefManager.MAIN.post {
            onKeysChanged(keys, false, local)
        }
    }

    override fun toString(): String {
        return "BatchedSpImpl(raw=$batchable, listeners=${listeners})"
    }

    // Copies a legacy Android SharedPreferences file into the store once, guarded by a marker key.
    override fun compatAndroidSp(name: String): SharedPrefX {
        val s = PREFIX.toFullKey(name)
        // If the marker key is missing, this file has not been copied yet.
        if (batchable.get(s, holder) === holder) {
            batchable.run {
                val all = context.getSharedPreferences(name, Context.MODE_PRIVATE).all
                (all as MutableMap<String, Any?>)[s] = true
                // String sets are stored as String arrays, the same form putStringSet uses, so get
                // and getAll turn them back into sets.
                val tmp = all.mapValues {
                    if (it.value is Set<*>) {
                        LazyValue.of((it.value as Set<*>)
                                .map { it.toString() }
                                .toTypedArray())
                    } else {
                        LazyValue.of(it.value)
                    }
                }
                // Written with clear false, so store keys that are not in the file are kept; no
                // listeners are told about the copied keys.
                putAll(false, tmp, arrayListOf())
            }
        }
        return this
    }

    override fun <T> get(key: String, defVal: T?): T? = get(key as String?, defVal)

    /**
     * Renamed on the JVM because, after erasure, it would clash with the overriding get above.
     */
    @JvmName("getOrDefault")
    fun <T> get(key: String?, defVal: T): T {
        if (key == null) {
            return defVal
        }
        return batchable.get(key, holder).let {
            (if (it === holder) null else it)?.let {
                when (it) {
                    is Array<*> -> it.toSet()
                    else -> it
                }
            }
        }
                ?.let {
                    @Suppress("UNCHECKED_CAST")
                    it as T
                }
                ?: return defVal
    }

    override fun contains(key: String?): Boolean {
        key ?: return false
        // Passing holder as the default means a result of holder marks the key as absent; a stored
        // null also counts as absent.
        return get(key, holder) != holder
    }

    override fun getBoolean(key: String?, defValue: Boolean): Boolean {
        return get(key, defValue)
    }

    override fun getInt(key: String?, defValue: Int): Int {
        return get(key, defValue)
    }

    override fun getAll(): MutableMap<String, *> {
        // Edits the store's returned map in place, removing compatAndroidSp marker keys and
        // turning arrays into sets. It loops over a toList copy so the map can change during the
        // loop.
        return (batchable.getAll() as MutableMap<String, Any?>).apply {
            toList().forEach {
                when {
                    it.first.startsWith(PREFIX) -> this.remove(it.first)
                    it.second is Array<*> -> this[it.first] =
                            (it.second as Array<*>).toSet()
                }

            }
        }
    }

    override fun edit(): Editor {
        return EditorImpl()
    }

    override fun getLong(key: String?, defValue: Long): Long {
        return get(key, defValue)
    }

    override fun getFloat(key: String?, defValue: Float): Float {
        return get(key, defValue)
    }

    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? {
        return get(key, defValues)
    }

    override fun getString(key: String?, defValue: String?): String? {
        return get(key, defValue)
    }

    inner class EditorImpl : Editor {
        /**
         * Pending writes, with null values standing for removals.
         */
        private val tmp = HashMap<String, LazyValue>()
        /**
         * Passed to the store's putAll together with tmp, then reset after each commit or apply.
         */
        private var clear: Boolean = false

        override fun clear(): Editor {
            clear = true
            return this
        }

        @Synchronized
        private fun put(key: String?, value: Any?): Editor {
            // A null key is ignored. A later put for the same key replaces the earlier one, so the
            // last call wins.
            key ?: return this
            tmp[key] = LazyValue.of(value)
            return this
        }

        override fun putLong(key: String?, value: Long): Editor {
            return put(key, value)
        }

        override fun putInt(key: String?, value: Int): Editor {
            return put(key, value)
        }

        override fun remove(key: String?): Editor {
            // Recorded as a null value; a later put of the same key replaces the removal.
            return put(key, null)
        }

        override fun putBoolean(key: String?, value: Boolean): Editor {
            return put(key, value)
        }

        override fun putStringSet(key: String?, values: MutableSet<String>?): Editor {
            // The set is stored as an array of its elements.
            return put(key, values?.toTypedArray())
        }

        override fun putFloat(key: String?, value: Float): Editor {
            return put(key, value)
        }

        override fun putString(key: String?, value: String?): Editor {
            return put(key, value)
        }

        @Synchronized
        override fun commit(): Boolean {
            val keys = arrayListOf<String>()
            // The store fills keys with what changed. Listeners are notified only on success with
            // at least one changed key, and post false lets a main-thread caller get its callbacks
            // before commit returns.
            return batchable.putAll(clear, tmp, keys).let {
                clear = false
                tmp.clear()
                if (it && keys.isNotEmpty()) {
                    dispatchKeysChanged(keys, false)
                }
                it
            }
        }

        @Synchronized
        override fun apply() {
            // tmp is copied because it is cleared right after this call, without waiting for the
            // asynchronous write. The changed keys are dispatched with post true, so they always
            // go through BLPrefManager.MAIN.
            batchable.putAllAsync(clear, HashMap(tmp), EXECUTOR) {
                dispatchKeysChanged(it, true)
            }
            clear = false
            tmp.clear()
        }
    }
}
