package com.common.bili.laser.internal

import com.common.bili.laser.api.ILogger

/**
 * Private to this file, so code outside it cannot use this prefix.
 */
private const val TAG_PREFIX = "Laser-"

/**
 * Laser's log sink: forwards to the host's [ILogger] once AppConfigSupplier.setDelegate gave one,
 * prefixing every tag with "Laser-"; drops everything before that.
 */
internal object Logger {
    @Volatile
    private var logger: ILogger? = null

    fun setLogger(logger: ILogger) {
        this.logger = logger
    }

    fun v(tag: String, msg: String) { logger?.v(TAG_PREFIX + tag, msg) }
    fun d(tag: String, msg: String) { logger?.d(TAG_PREFIX + tag, msg) }
    fun i(tag: String, msg: String) { logger?.i(TAG_PREFIX + tag, msg) }
    fun w(tag: String, msg: String) { logger?.w(TAG_PREFIX + tag, msg) }
    fun e(tag: String, msg: String) { logger?.e(TAG_PREFIX + tag, msg) }
    fun e(tag: String, msg: String, e: Throwable) { logger?.e(TAG_PREFIX + tag, msg, e) }
}
