/*
 * A logging contract in which every method has an empty default body, so an implementation
 * overrides only the levels it needs and the other calls do nothing.
 */
package com.common.bili.laser.api

interface ILogger {
    fun i(tag: String, msg: String) {}
    fun v(tag: String, msg: String) {}
    /**
     * Lambda overloads let an implementation avoid building the message.
     */
    fun d(tag: String, msg: () -> Any) {}
    fun d(tag: String, msg: String) {}
    fun w(tag: String, msg: String) {}
    fun w(tag: String, msg: () -> Any) {}
    fun e(tag: String, msg: String, e: Throwable) {}
    fun e(tag: String, msg: String) {}

    fun ifmt(tag: String, fmt: String, vararg args: Any) {}
    fun vfmt(tag: String, fmt: String, vararg args: Any) {}
    fun dfmt(tag: String, fmt: String, vararg args: Any) {}
    fun wfmt(tag: String, fmt: String, vararg args: Any) {}
    fun efmt(tag: String, fmt: String, vararg args: Any) {}
}
