/*
 * Reports failed Fawkes sync requests to LaserTrack, while successful responses are ignored. On
 * error it picks a numeric error code from the failure. It then collects the constructor's status,
 * task origin and task type plus the error text into an extra map. Finally it sends one track
 * event tagged with the task's uuid, id, type and source.
 */
package com.common.bili.laser.internal

import com.common.bili.laser.api.track.LaserTrack

import java.net.SocketTimeoutException

internal open class FawkesSyncCallback @JvmOverloads constructor(
    private val taskUuid: String,
    private val fawkesStatus: Int,
    private val type: Int,
    private val taskId: String,
    val source: Int,
    private val taskFrom: String? = null,
    private val taskType: String? = null
) : LaserCallback() {

    override fun onSuccess(response: String?) {
        // do nothing
    }

    override fun onError(t: Throwable?) {
        // Checks run in order, so an inactive network yields 14 even for a timeout; a
        // SocketTimeoutException on a live network yields 13, and anything else, including null,
        // yields 6.
        val playEventType = when {
            AppConfigSupplier.getNetWorkMonitor().isNetworkActive().not() -> {
                14
            }
            t is SocketTimeoutException -> {
                13
            }
            else -> {
                6
            }
        }

        // Optional keys are left out rather than stored empty when their value is null.
        val ext = mutableMapOf<String, String>().apply {
            put("fawkes_status", fawkesStatus.toString())
            if (t != null) {
                put("error_msg", t.toString())
            }
            if (taskFrom != null) {
                put("task_from", taskFrom)
            }
            if (taskType != null) {
                put("task_type", taskType)
            }
        }

        LaserTrack.track(
            LaserTrack.TrackParams(
                taskUuid = taskUuid,
                taskId = taskId,
                laserType = type,
                taskSource = source,
                errorCode = playEventType,
                extra = ext
            )
        )
    }
}
