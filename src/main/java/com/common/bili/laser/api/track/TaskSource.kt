/*
 * Task origin codes, sent as task_source in tracking events.
 */
package com.common.bili.laser.api.track

@Retention(AnnotationRetention.SOURCE)
annotation class TaskSource {
    companion object {
        const val NA = 0
        const val BROADCAST = 1
    }
}
