/*
 * Shared placeholder task id and a random UUID generator for task tracking.
 */
package com.common.bili.laser.api.track

import java.util.UUID

const val EMPTY_TASK_ID = "0"

fun generateUuid(): String = UUID.randomUUID().toString()
