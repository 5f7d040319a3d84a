/*
 * Signals an unusable log file, with a fixed default message unless another is given.
 */
package com.common.bili.laser.exception

internal class InvalidLogFileException @JvmOverloads constructor(
    message: String = "Invalid log file!"
) : LaserException(message)
