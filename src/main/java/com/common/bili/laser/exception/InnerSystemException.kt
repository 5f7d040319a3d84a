/*
 * Internal Laser failure carrying an optional message and cause, both defaulting to null.
 */
package com.common.bili.laser.exception

internal class InnerSystemException @JvmOverloads constructor(
    message: String? = null,
    cause: Throwable? = null
) : LaserException(message, cause)
