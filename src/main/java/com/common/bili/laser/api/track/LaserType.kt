/*
 * Laser task type codes, sent as laser_type in TrackParams events.
 */
package com.common.bili.laser.api.track

@Retention(AnnotationRetention.SOURCE)
annotation class LaserType {
    companion object {
        const val FEEDBACK = 0
        const val FAWKES_TASK = 1
        const val FAWKES_CMD = 2
    }
}
