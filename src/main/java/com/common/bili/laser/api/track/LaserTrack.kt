/*
 * Builds and sends laser task tracking events. Callers fill a TrackParams with the task identity,
 * type, source, status and an optional error code. track flattens it into a string map through
 * toTrackData and passes it to AppConfigSupplier.trackT under one fixed event id. The error text
 * is derived from the code once, when the object is built, so an event carries both code and text
 * whenever a message is known.
 */
package com.common.bili.laser.api.track

import com.common.bili.laser.internal.AppConfigSupplier

object LaserTrack {
    data class TrackParams @JvmOverloads constructor(
        val taskUuid: String,
        val taskId: String,
        val laserType: Int,
        val taskSource: Int,
        val status: Int? = 0,
        val errorCode: Int? = null,
        val extra: Map<String, String>? = null,
        val laserVersion: String = LASER_VERSION
    ) {
        companion object {
            const val FIELD_LASER_TYPE = "laser_type"
            const val FIELD_LASER_VERSION = "laser_version"
            const val FIELD_TASK_UUID = "task_uuid"
            const val FIELD_TASK_ID = "task_id"
            const val FIELD_TASK_SOURCE = "task_source"
            const val FIELD_TASK_TYPE = "task_type"
            const val FIELD_STATUS = "status"
            const val FIELD_TOTAL_TIME = "total_time"
            const val FIELD_UPLOAD_FILE_MD5 = "upload_file_md5"
            const val FIELD_UPLOAD_FILE_SIZE = "upload_file_size"
            const val FIELD_UPLOAD_SERVICE = "upload_service"
            const val FIELD_TASK_FROM = "task_from"
            const val FIELD_TASK_FAWKES_STATUS = "fawkes_status"
            const val FIELD_UPLOAD_ERROR_CODE = "upload_error_code"
            const val FIELD_ERROR_CODE = "error_code"
            const val FIELD_ERROR_MSG = "error_msg"
        }

        /**
         * Computed once at construction. It is null when errorCode is null or has no mapped
         * message, for example 15 or 99.
         */
        private val errorMsg: String? = errorCode?.let { errorMsg(it) }

        /**
         * A null status is written as the string "null", because Int?.toString() is used here.
         */
        fun toTrackData(): Map<String, String> {
            val map = mutableMapOf<String, String>(
                FIELD_TASK_UUID to taskUuid,
                FIELD_STATUS to status.toString(),
                FIELD_LASER_TYPE to laserType.toString(),
                FIELD_TASK_ID to taskId,
                FIELD_TASK_SOURCE to taskSource.toString(),
                FIELD_LASER_VERSION to laserVersion
            )
            // Error fields are added only when present, so an event without an error code omits
            // both error_code and error_msg.
            errorCode?.let { map[FIELD_ERROR_CODE] = it.toString() }
            errorMsg?.let { map[FIELD_ERROR_MSG] = it }
            // Extra entries are merged last and overwrite standard keys with the same name; an
            // extra "status" entry, for instance, replaces the status field.
            extra?.let { map += it }
            return map
        }

        /**
         * Returns null for NA (0), UPLOAD_TASK_BUILD_ERROR (15), UNKNOWN (99) and any unlisted
         * code.
         */
        private fun errorMsg(code: Int): String? {
            return when (code) {
                ErrorCode.INTERNAL_ERROR -> "内部错误"
                ErrorCode.MISSING_LOG -> "无日志"
                ErrorCode.ZIP_ERROR -> "打包失败"
                ErrorCode.INVALID_URL -> "无效URL"
                ErrorCode.INVALID_TASK -> "无效任务"
                ErrorCode.UP_FAWKES_ERROR -> "同步Fawkes失败"
                ErrorCode.UPLOAD_ERROR -> "上传失败"
                ErrorCode.TASK_PENDING -> "重复任务"
                ErrorCode.UPLOAD_NO_NET -> "upload没有网络"
                ErrorCode.UPLOAD_MISSING_FILE -> "upload日志文件不存在"
                ErrorCode.UPLOAD_SERVER_ERROR -> "upload服务器错误"
                ErrorCode.UPLOAD_INTER_ERROR -> "upload内部错误"
                ErrorCode.SYNC_TIME_OUT -> "同步超时"
                ErrorCode.SYNC_NOT_NET -> "同步无网络"
                else -> null
            }
        }
    }

    /**
     * Every event is sent under this single id; task phases are told apart only by the status
     * field.
     */
    private const val LASER_EVENT_ID = "public.laser.task.track2"

    /**
     * Default for TrackParams.laserVersion, sent as laser_version.
     */
    private const val LASER_VERSION = "1.0"

    @JvmStatic
    fun track(params: TrackParams) {
        // The trailing lambda returns true on every call, and the first argument is always false.
        AppConfigSupplier.trackT(
            false,
            LASER_EVENT_ID,
            params.toTrackData()
        ) { true }
    }
}
