/*
 * Base checked exception for Laser errors, where both message and cause are optional and nullable.
 */
package com.common.bili.laser.exception

open class LaserException(
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause)
