/*
 * Routes log calls to one bound Logger through shared debug, mute and logger state set by
 * bindLogger. When mute is set, every method returns at once, and a null logger drops all
 * messages. Without debug, verbose calls go out at info level and debug calls at warn level. The
 * i, w and e methods always keep their own level.
 */
package com.bilibili.lib.neuron.internal.util

import com.bilibili.lib.neuron.util.Logger

object NeuronLog {
    private var debug = false
    private var mute = false
    private var log: Logger? = null

    /**
     * Messages sent before this call are dropped because log is still null. All three fields are
     * replaced together on each call.
     */
    fun bindLogger(debug: Boolean, mute: Boolean, logger: Logger?) {
        this.debug = debug
        this.mute = mute
        this.log = logger
    }

    @JvmStatic
    fun vfmt(tag: String, fmt: String, vararg args: Any?) {
        if (mute) {
            return
        }
        // Example: with debug false, vfmt("t", "%d", 1) is sent through ifmt at info level.
        if (debug) {
            log?.vfmt(tag, fmt, *args)
        } else {
            log?.ifmt(tag, fmt, *args)
        }
    }

    @JvmStatic
    fun v(tag: String, message: String) {
        if (mute) {
            return
        }
        if (debug) {
            log?.v(tag, message)
        } else {
            log?.i(tag, message)
        }
    }

    @JvmStatic
    fun dfmt(tag: String, fmt: String, vararg args: Any?) {
        if (mute) {
            return
        }
        // Outside debug mode, debug output is raised to warn level rather than dropped.
        if (debug) {
            log?.dfmt(tag, fmt, *args)
        } else {
            log?.wfmt(tag, fmt, *args)
        }
    }

    fun d(tag: String, message: String) {
        if (mute) {
            return
        }
        if (debug) {
            log?.d(tag, message)
        } else {
            log?.w(tag, message)
        }
    }

    /**
     * The lambda is handed to the Logger unevaluated, so whether it runs depends on the Logger.
     */
    fun d(tag: String, lazyMsg: () -> Any?) {
        if (mute) {
            return
        }
        if (debug) {
            log?.d(tag, lazyMsg)
        } else {
            log?.w(tag, lazyMsg)
        }
    }

    /**
     * Info and higher levels ignore the debug flag and pass through as they are.
     */
    @JvmStatic
    fun i(tag: String, message: String) {
        if (mute) {
            return
        }
        log?.i(tag, message)
    }

    @JvmStatic
    fun ifmt(tag: String, fmt: String, vararg args: Any?) {
        if (mute) {
            return
        }
        log?.ifmt(tag, fmt, *args)
    }

    fun wfmt(tag: String, fmt: String, vararg args: Any?) {
        if (mute) {
            return
        }
        log?.wfmt(tag, fmt, *args)
    }

    @JvmStatic
    fun w(tag: String, message: String) {
        if (mute) {
            return
        }
        log?.w(tag, message)
    }

    @JvmStatic
    fun efmt(tag: String, fmt: String, vararg args: Any?) {
        if (mute) {
            return
        }
        log?.efmt(tag, fmt, *args)
    }

    @JvmStatic
    fun e(tag: String, message: String, e: Throwable) {
        if (mute) {
            return
        }
        log?.e(tag, message, e)
    }

    @JvmStatic
    fun e(tag: String, message: String) {
        if (mute) {
            return
        }
        log?.e(tag, message)
    }
}
