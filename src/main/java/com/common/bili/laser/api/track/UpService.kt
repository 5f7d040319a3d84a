/*
 * Upload service codes for tracking events; no value 1 is defined.
 */
package com.common.bili.laser.api.track

@Retention(AnnotationRetention.SOURCE)
annotation class UpService {
    companion object {
        const val BFS = 0
        const val UPOS = 2
    }
}
