/*
 * Exception type that never captures a stack trace, because fillInStackTrace returns the instance
 * without recording frames.
 */
package com.bilibili.lib.foundation.exception

open class NoStackException : Exception {

    constructor() : super()

    constructor(message: String?) : super(message)

    constructor(message: String?, cause: Throwable?) : super(message, cause)

    constructor(cause: Throwable?) : super(cause)

    override fun fillInStackTrace(): Throwable = this
}
