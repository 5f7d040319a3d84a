/*
 * Task lifecycle status codes, from arrival through success, failure or restart; sent as status.
 */
package com.common.bili.laser.api.track

@Retention(AnnotationRetention.SOURCE)
annotation class TaskStatus {
    companion object {
        const val ARRIVAL = 1
        const val START = 2
        const val PAUSE = 3
        const val SUCCESS = 4
        const val FAILURE = 5
        const val RESTART = 6
    }
}
