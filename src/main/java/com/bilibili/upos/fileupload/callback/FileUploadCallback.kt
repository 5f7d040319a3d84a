/*
 * Listener for the start, progress, cancel, success and failure of a whole file upload; only
 * onCancel and onFail accept a null upload info.
 */
package com.bilibili.upos.fileupload.callback

import com.bilibili.upos.fileupload.bean.FileUploadInfo

interface FileUploadCallback {
    fun onStart(uploadInfo: FileUploadInfo)

    fun onCancel(uploadInfo: FileUploadInfo?)

    fun onProgress(uploadInfo: FileUploadInfo, progress: Float)

    fun onSuccess(uploadInfo: FileUploadInfo, resultFile: String)

    fun onFail(uploadInfo: FileUploadInfo?, error: Int)

}
