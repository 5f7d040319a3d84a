/*
 * Implements every TagLogger method by funnelling it into one abstract log call that carries this
 * logger's fixed tag. String overloads wrap the text in a lambda, and overloads without a
 * throwable pass null, so each level ends in one lazy variant. That variant calls log and returns
 * this logger so calls can be chained. Subclasses decide where output goes by supplying log.
 */
package com.bilibili.lib.foundation.log

abstract class DefaultTagLogger(
    val tag: String
) : TagLogger {

    override fun d(message: String) = d { message }
    override fun d(lazyMessage: () -> Any?): TagLogger = apply {
        log(Loggers.DEBUG, null, tag, lazyMessage)
    }

    override fun i(message: String) = i { message }
    override fun i(lazyMessage: () -> Any?): TagLogger = apply {
        log(Loggers.INFO, null, tag, lazyMessage)
    }

    override fun w(message: String) = w(null, message)
    override fun w(lazyMessage: () -> Any?) = w(null, lazyMessage)
    override fun w(t: Throwable?, message: String) = w(t) { message }
    override fun w(t: Throwable?, lazyMessage: () -> Any?): TagLogger = apply {
        log(Loggers.WARN, t, tag, lazyMessage)
    }

    override fun e(message: String) = e(null, message)
    override fun e(lazyMessage: () -> Any?) = e(null, lazyMessage)
    override fun e(t: Throwable?, message: String) = e(t) { message }
    override fun e(t: Throwable?, lazyMessage: () -> Any?): TagLogger = apply {
        log(Loggers.ERROR, t, tag, lazyMessage)
    }

    override fun wtf(message: String) = wtf(null, message)
    override fun wtf(lazyMessage: () -> Any?) = wtf(null, lazyMessage)
    override fun wtf(t: Throwable?, message: String) = wtf(t) { message }
    override fun wtf(t: Throwable?, lazyMessage: () -> Any?): TagLogger = apply {
        log(Loggers.WTF, t, tag, lazyMessage)
    }

    /**
     * The message lambda is handed on unevaluated, so an implementation that drops a message never
     * pays to build it.
     */
    abstract fun log(level: Int, t: Throwable?, tag: String, lazyMessage: () -> Any?)

}
