package com.bilibili.lib.foundation.function

import kotlin.Lazy
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The [WritableLazy] is a [Read-Write Delegated Property][ReadWriteProperty] for implementing the lazy initializer with the ability to drop the current value and replaces it with a new one.
 *
 * @param T the type of the value to be lazily initialized.
 */
open class WritableLazy<T>(initializer: () -> T, lock: Any? = null) : ReadWriteProperty<Any?, T>, Lazy<T> {
    /**
     * Set to null once a value is stored, so the initializer and whatever it captures can be
     * collected.
     */
    @Volatile
    var initializer: (() -> T)? = initializer

    @Volatile
    private var _value: Any? = UNINITIALIZED_VALUE

    // final field is required to enable safe publication of constructed instance
    @PublishedApi
    internal val lock: Any = lock ?: this

    override val value: T
        get() {
            val _v1 = _value
            if (_v1 !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            // Re-check under the lock because another thread may have initialized or set the value
            // in the meantime; otherwise the initializer could run twice.
            return synchronized(lock) {
                val _v2 = _value
                if (_v2 !== UNINITIALIZED_VALUE) {
                    @Suppress("UNCHECKED_CAST")
                    (_v2 as T)
                } else initializer!!().also {
                    _value = it
                    initializer = null
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UNINITIALIZED_VALUE

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return value
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // Uses the same lock as the getter, so an initializer running at the same time cannot
        // overwrite a value set here.
        synchronized(lock) {
            this._value = value
            this.initializer = null
        }
    }
}
