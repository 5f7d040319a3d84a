/*
 * Uploads a file to UpOS for laser feedback and turns the outcome into FileUploader callbacks.
 * enqueue resumes a stored upload task for the file path by its id, or else creates one for the
 * path. It builds the task under a fixed profile, registers one callback, then starts it. On
 * either outcome the task is deleted and the UpOS URI is rewritten to an https URL. UpOS error 1
 * becomes a pending result, and other codes are translated through the companion's table.
 */
package com.calvalio.lib.laser

import android.text.TextUtils
import com.bilibili.upos.videoupload.UpOSTask
import com.bilibili.upos.videoupload.UploadTaskInfo
import com.bilibili.upos.videoupload.callback.DefaultUploadCallback
import com.bilibili.upos.videoupload.db.UploadTaskDao
import com.common.bili.laser.api.FileUploader
import tv.danmaku.android.log.BLog
import java.util.UUID

private const val TAG = "UposFileUploader"
private const val UPOS_PROFILE = "feedback/android"
private const val EVENT_LASER_UPOS_EVENT_ID = "public.laser.upos.track"

class UpOSFileUploader : FileUploader {
    override fun enqueue(request: FileUploader.Request, callback: FileUploader.Callback) {
        // Only the first stored task for this path is used; a null or empty result falls through
        // to creating a new task.
        val upOSTaskInfo = UploadTaskDao.instance(request.context)
            .queryTaskByFilePath(request.filePath)
            ?.firstOrNull()
        val builder = if (upOSTaskInfo != null) {
            UpOSTask.Builder(request.context, UUID.fromString(upOSTaskInfo.id))
        } else {
            UpOSTask.Builder(request.context, request.filePath)
        }
       val task = builder
            .setProfile(UPOS_PROFILE)
            .disableMergeProfile(true)
            .build()
        // A null task is reported to the caller as a failure with the default error code.
        if (task == null) {
            BLog.w(TAG, "UpOSTask build task is null")
            callback.onFailure(FileUploader.Response("", ""), 7)
        } else {
            // Clearing first means a resumed task reports only to this request's callback.
            task.clearUploadCallback()
            task.addUploadCallback(object : DefaultUploadCallback() {
                override fun onSuccess(info: UploadTaskInfo?, resultFile: String?) {
                    task.delete();
                    // The second Response field is the bucket, or the key as text when bucket is
                    // null; if info or key is null this is the literal string "null".
                    callback.onSuccess(
                        FileUploader.Response(
                            buildUrl(
                                UPOS_UPLOAD_ENDPOINT,
                                info?.uposUri ?: ""
                            ), info?.bucket ?: info?.key.toString()
                        ), resultFile
                    )
                }

                override fun onFail(info: UploadTaskInfo?, error: Int) {
                    task.delete();
                    // error 1 leaves the upload pending instead of failing it
                    if (error == 1) {
                        callback.onPending()
                    } else {
                        callback.onFailure(
                            FileUploader.Response(
                                buildUrl(
                                    UPOS_UPLOAD_ENDPOINT,
                                    info?.uposUri ?: ""
                                ), info?.bucket ?: info?.key.toString()
                            ), mapUploadError(error)
                        )
                    }
                }

                private fun buildUrl(endpoint: String, uri: String): String {
                    if (TextUtils.isEmpty(endpoint) || TextUtils.isEmpty(uri)) {
                        return ""
                    }
                    return uri.replace("upos://", "https:${endpoint}/")
                }
            })
            // Started only after the callback is attached, so the result reaches it.
            task.start()
        }
    }

    companion object {
        // UpOS upload error code -> FileUploader error code
        private val uploadErrorMapper = mapOf(
            1 to 9,
            2 to 10,
            3 to 11,
            4 to 12,
        )

        /**
         * For example, 3 maps to 11, while an unlisted code such as 5 falls back to 7, the same
         * code used when the task cannot be built.
         */
        private fun mapUploadError(uploadError: Int) =
            uploadErrorMapper[uploadError] ?: 7

        /**
         * Scheme-relative, so buildUrl only has to prepend "https:".
         */
        private const val UPOS_UPLOAD_ENDPOINT = "//upload.example"
    }
}
