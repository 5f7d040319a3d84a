/*
 * Wraps a failure while zipping logs, keeping only the cause and no message.
 */
package com.common.bili.laser.exception

internal class ZipLogException constructor(
    cause: Throwable? = null
) : LaserException(null, cause)
