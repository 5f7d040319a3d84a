/*
 * Opens Laser's key-value store named fawkes_laser.kv through getBLSharedPreferences on each
 * access. It also declares keys for a feedback task's uuid, id and start time.
 */
package com.common.bili.laser.internal

import android.content.Context
import android.content.SharedPreferences

import com.bilibili.lib.blkv.getBLSharedPreferences

private const val FAWKES_LASER_PREFERENCES = "fawkes_laser.kv"

private const val PREFERENCES_KEY_FEEDBACK_TASK_UUID_ID = "preferences_key_feedback_task_uuid_id"
private const val PREFERENCES_KEY_FEEDBACK_TASK_ID = "preferences_key_feedback_task_id"
private const val PREFERENCES_KEY_FEEDBACK_TASK_START_TIME = "preferences_key_feedback_task_start_time"

internal val Context.laserPreferences: SharedPreferences
    get() = getBLSharedPreferences(FAWKES_LASER_PREFERENCES, true)
