/*
 * Chainable logger for one tag, with a method group per level: debug, info, warn, error and wtf.
 * Each level accepts a plain or lazily built message, and warn, error and wtf also accept an
 * optional throwable. Every method returns the logger.
 */
package com.bilibili.lib.foundation.log

interface TagLogger {

    fun d(message: String): TagLogger
    fun d(lazyMessage: () -> Any?): TagLogger

    fun i(message: String): TagLogger
    fun i(lazyMessage: () -> Any?): TagLogger

    fun w(message: String): TagLogger
    fun w(lazyMessage: () -> Any?): TagLogger
    fun w(t: Throwable?, message: String): TagLogger
    fun w(t: Throwable?, lazyMessage: () -> Any?): TagLogger

    fun e(message: String): TagLogger
    fun e(lazyMessage: () -> Any?): TagLogger
    fun e(t: Throwable?, message: String): TagLogger
    fun e(t: Throwable?, lazyMessage: () -> Any?): TagLogger

    fun wtf(message: String): TagLogger
    fun wtf(lazyMessage: () -> Any?): TagLogger
    fun wtf(t: Throwable?, message: String): TagLogger
    fun wtf(t: Throwable?, lazyMessage: () -> Any?): TagLogger

}
