/*
 * Declares a logging contract with one method per level (d, i, w, e, v), plus lambda-message and
 * printf-style format variants; implementations decide where and how messages are written.
 */
package com.bilibili.lib.neuron.util

@Suppress("NOTHING_TO_INLINE")
interface Logger {
    fun d(tag: String, msg: String)
    fun i(tag: String, msg: String)
    fun w(tag: String, msg: String)
    fun w(tag: String, msg: () -> Any?)
    fun e(tag: String, msg: String)
    fun e(tag: String, msg: String, e: Throwable)
    fun v(tag: String, msg: String)

    @Suppress("NOTHING_TO_INLINE")
    fun d(tag: String, msg: () -> Any?)

    fun dfmt(tag: String, fmt: String, vararg args: Any?)
    fun ifmt(tag: String, fmt: String, vararg args: Any?)
    fun wfmt(tag: String, fmt: String, vararg args: Any?)
    fun efmt(tag: String, fmt: String, vararg args: Any?)
    fun vfmt(tag: String, fmt: String, vararg args: Any?)
}
