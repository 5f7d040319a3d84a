package com.common.bili.laser.internal

/**
 * Private to this file, so code outside it cannot use this prefix.
 */
private const val TAG_PREFIX = "Laser-"
