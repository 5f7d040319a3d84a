/*
 * Provides a lazy value that can also be overwritten, and works as a read-write property delegate.
 * A read first checks the volatile field without locking, then checks again under the lock before
 * it runs the initializer. setValue stores under the same lock and drops the initializer, so later
 * reads never compute it.
 */
package com.bilibili.lib.function

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

open class WritableLazy<T> internal constructor(initializer: (() -> T)?, lock: Any? = null) : ReadWriteProperty<Any?, T>, Lazy<T> {
    @Volatile
    var initializer: (() -> T)? = initializer

    @Volatile
    private var _value: Any? = UNINITIALIZED_VALUE

    /**
     * Defaults to this instance; passing a shared lock serializes several delegates together.
     */
    val lock: Any = lock ?: this
    override val value: T
        get() {
            val _v1 = _value
            if (_v1 !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(lock) {
                val _v2 = _value
                if (_v2 !== UNINITIALIZED_VALUE) {
                    @Suppress("UNCHECKED_CAST")
                    _v2 as T
                } else {
                    val typedValue = initializer!!()
                    _value = typedValue
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UNINITIALIZED_VALUE

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        synchronized(lock) {
            _value = value
            this.initializer = null
        }
    }

}
