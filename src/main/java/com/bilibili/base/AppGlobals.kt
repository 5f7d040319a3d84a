/*
 * Keeps a registry of objects by string key, each either stored directly in map or produced on
 * demand by a supplier. A supplier is removed from suppliers before it runs, so a later lookup
 * sees only what get cached in map, or nothing. get keeps a non-null supplier result in map, while
 * take hands it out without keeping it. Registering, removing, taking and clearing must run on the
 * main thread.
 */
package com.bilibili.base

import android.os.Looper
import android.util.ArrayMap

internal class AppGlobals {
    private val map: MutableMap<String, Any?> = createMap()
    private val suppliers: MutableMap<String, () -> Any?> = createMap()
    private fun <T> createMap(): MutableMap<String, T> = ArrayMap()

    /**
     * map is checked first, then the supplier is consumed; if it returns null, nothing is stored
     * and the supplier is gone, so later calls return null.
     */
    internal operator fun get(key: String): Any? {
        var value = map[key]
        if (value != null) {
            return value
        }
        val supplier = suppliers.remove(key)
        if (supplier != null) {
            value = supplier()
            if (value != null) {
                // The store goes through blockOnMainThread, so a background caller waits until the
                // main thread has written the value.
                blockOnMainThread { map[key] = value }
                return value
            }
        }
        return null
    }

    internal fun contains(key: String): Boolean {
        return map.containsKey(key) || suppliers.containsKey(key)
    }

    internal fun take(key: String): Any? {
        checkThread()
        var value = map.remove(key)
        if (value != null) {
            return value
        }
        val supplier = suppliers.remove(key)
        if (supplier != null) {
            return supplier()
        }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    internal fun <T : Any> byClass(key: Class<T>): T? {
        map.values.forEach { v ->
            if (key.isInstance(v)) {
                return v as T
            }
        }
        return null
    }

    internal fun <T : Any> register(key: String?, instance: T) {
        checkThread()
        // Without a key, the class name forms one, e.g. "instance.java.lang.String" for a String,
        // so a second unkeyed instance of that class fails checkExists.
        val realKey = key ?: "instance.${instance::class.java.name}"
        checkExists(realKey)
        map[realKey] = instance
    }

    internal fun remove(key: String) {
        checkThread()
        if (map.remove(key) == null) {
            suppliers.remove(key)
        }
    }

    internal fun <T> registerSupplier(name: String, supplier: () -> T) {
        checkThread()
        checkExists(name)
        suppliers[name] = supplier
    }

    private fun checkThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Should (un)register instance on main thread!" }
    }

    private fun checkExists(key: String) {
        // A key counts as taken when either map or suppliers holds a non-null entry for it.
        val exists = map[key] ?: suppliers[key]
        check(exists == null) { "Instance with key '$key' has already exists: $exists!" }
    }

    fun clear() {
        checkThread()
        map.clear()
        suppliers.clear()
    }
}
