/*
 * Output sink taking a level, optional throwable, tag and lazy message, returning an Int.
 */
package com.bilibili.lib.foundation.log

interface Logger {

    @Level
    fun log(@Level level: Int, t: Throwable?, tag: String, lazyMessage: () -> Any?): Int

}
