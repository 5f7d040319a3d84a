@file:JvmName("Exceptions")

package com.bilibili.lib.foundation.exception

/**
 * Returns the same instance if it is already a RuntimeException, otherwise wraps it as the cause.
 */
fun Exception.wrapAsRuntime() = this as? RuntimeException ?: RuntimeException(this)

/**
 * Typed Nothing so callers can use it where an expression must never return.
 */
fun Exception.rethrowAsRuntime(): Nothing = throw wrapAsRuntime()

/**
 * Rethrows an [Error] as is and any other throwable wrapped as a [RuntimeException].
 */
fun Throwable.propagate(): Unit =
    when (this) {
        is Error -> throw this
        else -> (this as Exception).rethrowAsRuntime()
    }

/**
 * Rethrows fatal JVM errors; returns any other throwable unchanged.
 */
fun Throwable.throwIfFatal(): Throwable =
        when (this) {
            is VirtualMachineError -> throw this
            is ThreadDeath -> throw this
            is LinkageError -> throw this
            else -> this
        }
