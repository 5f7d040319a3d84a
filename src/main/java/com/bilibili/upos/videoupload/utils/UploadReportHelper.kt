/*
 * Builds the string maps that tracking events receive for each upload stage. UploadReportHelper
 * holds the map keys. The UploadTaskInfo extensions start from a common map of task id, free-data
 * flag, status and error text, then add the fields for one stage. FileUploadInfo builds its own
 * common map. Each call returns a fresh HashMap that the caller may keep adding to.
 */
package com.bilibili.upos.videoupload.utils

import android.text.TextUtils
import com.bilibili.upos.fileupload.bean.FileUploadInfo
import com.bilibili.upos.videoupload.UploadError
import com.bilibili.upos.videoupload.UploadTaskInfo

/**
 * Key names for report maps; the builders below write values under these names.
 */
internal object UploadReportHelper {

    const val KEY_TASK_ID = "task_id"
    const val KEY_IS_FREE_TRAFIC = "is_free_trafic"
    const val KEY_STATUS = "status"
    const val KEY_ERROR_MSG = "error_msg"

    const val KEY_META_PROFILE = "meta_profile"
    const val KEY_META_URL = "meta_url"

    const val KEY_UP_OS_URI = "upos_uri"
    const val KEY_BIZ_ID = "biz_id"
    const val KEY_ENDPOINTS = "endpoints"
    const val KEY_CHUNK_SIZE = "chunk_size"
    const val KEY_THREADS = "threads"
    const val KEY_PROFILE = "profile"
    const val KEY_FILE_SIZE = "size"
    const val KEY_UPLOAD_ID = "upload_id"
    const val KEY_KEY = "key"
    const val KEY_BUCKET = "bucket"

    const val KEY_PART_NUM = "part_num"
    const val KEY_CHUNK_LENGTH = "chunk_length"

    const val KEY_SESSION_ID = "session_id"
    const val KEY_ETAG = "etag"
    const val KEY_ENDPOINT = "endpoint"
    const val KEY_FROM = "from"

    const val KEY_PUT_QUERY = "put_query"
}

/**
 * Common fields for every UploadTaskInfo report. Status is written as integer text, so
 * ReportStatus.SUCCESS gives "1".
 */
internal fun UploadTaskInfo.toReportCommonParams(status: Int, error: Int, errorMessage: String = ""): HashMap<String, String> {
    return hashMapOf<String, String>().apply {
        put(UploadReportHelper.KEY_TASK_ID, id.toString())
        put(UploadReportHelper.KEY_IS_FREE_TRAFIC, if (uploadProvider.isFreeData) "1" else "0")
        put(UploadReportHelper.KEY_STATUS, status.toString())
        // Error text is the message for the error code, then ", ", then errorMessage, so an empty
        // errorMessage leaves the text ending in ", ".
        put(UploadReportHelper.KEY_ERROR_MSG, UploadError.Message.toString(error) + ", " + errorMessage)
        // Both meta entries appear only when the meta profile is non-empty, so meta_url is never
        // reported without it.
        if (!TextUtils.isEmpty(metaProfile)) {
            put(UploadReportHelper.KEY_META_PROFILE, metaProfile)
            put(UploadReportHelper.KEY_META_URL, metaUrl)
        }
    }
}

/**
 * FileUploadInfo variant that has no extra error message but adds put_query. A null provider
 * reports the free-data flag as "0", and a null putQuery is written as an empty string.
 */
internal fun FileUploadInfo.toReportCommonParams(status: Int, error: Int): HashMap<String, String> {
    return hashMapOf<String, String>().apply {
        put(UploadReportHelper.KEY_TASK_ID, taskId)
        put(UploadReportHelper.KEY_IS_FREE_TRAFIC, if (provider?.isFreeData == true) "1" else "0")
        put(UploadReportHelper.KEY_STATUS, status.toString())
        put(UploadReportHelper.KEY_ERROR_MSG, UploadError.Message.toString(error))
        put(UploadReportHelper.KEY_PUT_QUERY, putQuery ?: "")
    }
}


/**
 * Pre-upload report: the common fields with no extra error text, plus the upload target, chunking
 * settings, profile and file length, all as strings.
 */
internal fun UploadTaskInfo.toReportPreUploadParams(status: Int, error: Int): HashMap<String, String> {
    return toReportCommonParams(status, error, "").apply {
        put(UploadReportHelper.KEY_UP_OS_URI, uposUri)
        put(UploadReportHelper.KEY_BIZ_ID, bizId)
        put(UploadReportHelper.KEY_ENDPOINTS, endpointString)
        put(UploadReportHelper.KEY_CHUNK_SIZE, chunkSize.toString())
        put(UploadReportHelper.KEY_THREADS, threads.toString())
        put(UploadReportHelper.KEY_PROFILE, profile)
        put(UploadReportHelper.KEY_FILE_SIZE, fileLength.toString())
    }
}

/**
 * Writes the same fields as the two-argument overload, but passes errorMessage into the common
 * error text.
 */
internal fun UploadTaskInfo.toReportPreUploadParams(status: Int, error: Int, errorMessage: String): HashMap<String, String> {
    return toReportCommonParams(status, error, errorMessage).apply {
        put(UploadReportHelper.KEY_UP_OS_URI, uposUri)
        put(UploadReportHelper.KEY_BIZ_ID, bizId)
        put(UploadReportHelper.KEY_ENDPOINTS, endpointString)
        put(UploadReportHelper.KEY_CHUNK_SIZE, chunkSize.toString())
        put(UploadReportHelper.KEY_THREADS, threads.toString())
        put(UploadReportHelper.KEY_PROFILE, profile)
        put(UploadReportHelper.KEY_FILE_SIZE, fileLength.toString())
    }
}

/**
 * Init report: the common fields plus upload id, key and bucket.
 */
internal fun UploadTaskInfo.toReportInitParams(status: Int, error: Int): HashMap<String, String> {
    return toReportCommonParams(status, error, "").apply {
        put(UploadReportHelper.KEY_UPLOAD_ID, uploadId)
        put(UploadReportHelper.KEY_KEY, key)
        put(UploadReportHelper.KEY_BUCKET, bucket)
    }
}

/**
 * With only two arguments, Kotlin picks the overload above because it needs no default, so this
 * one runs only when errorMessage is passed.
 */
internal fun UploadTaskInfo.toReportInitParams(
    status: Int,
    error: Int,
    errorMessage: String = ""
): HashMap<String, String> {
    return toReportCommonParams(status, error, errorMessage).apply {
        put(UploadReportHelper.KEY_UPLOAD_ID, uploadId)
        put(UploadReportHelper.KEY_KEY, key)
        put(UploadReportHelper.KEY_BUCKET, bucket)
    }
}


/**
 * Per-chunk report: partNumber, sessionId and chunkLength are written as decimal text, and the
 * common error text has an empty extra message.
 */
internal fun UploadTaskInfo.toReportChunkParams(partNumber:Int,sessionId: Int, chunkLength: Long, status: Int, error: Int): HashMap<String, String> {
    return toReportCommonParams(status, error).apply {
        put(UploadReportHelper.KEY_PART_NUM, partNumber.toString())
        put(UploadReportHelper.KEY_CHUNK_LENGTH, chunkLength.toString())
        put(UploadReportHelper.KEY_SESSION_ID, sessionId.toString())
    }
}

/**
 * Merge report: adds bucket, key and from, and the etag entry holds fileLength as decimal text, so
 * 1048576 gives "1048576".
 */
internal fun UploadTaskInfo.toReportMergeParams(status: Int, error: Int, errorMessage: String = ""): HashMap<String, String> {
    return toReportCommonParams(status, error, errorMessage).apply {
        put(UploadReportHelper.KEY_BUCKET, bucket)
        put(UploadReportHelper.KEY_ETAG, fileLength.toString())
        put(UploadReportHelper.KEY_KEY, key)
        put(UploadReportHelper.KEY_FROM, from)
    }
}

/**
 * Delete report: the common fields plus the upload id only.
 */
internal fun UploadTaskInfo.toReportDeleteParams(status: Int, error: Int): HashMap<String, String> {
    return toReportCommonParams(status, error).apply {
        put(UploadReportHelper.KEY_UPLOAD_ID, uploadId)
    }
}
