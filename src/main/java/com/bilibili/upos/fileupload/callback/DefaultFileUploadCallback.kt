/*
 * A FileUploadCallback that only logs each event, with cancellations and failures at error level,
 * so a subclass can override just the events it needs.
 */
package com.bilibili.upos.fileupload.callback

import com.bilibili.upos.fileupload.bean.FileUploadInfo
import com.bilibili.upos.videoupload.utils.LogUtils

open class DefaultFileUploadCallback :FileUploadCallback {
    override fun onStart(uploadInfo: FileUploadInfo) {
        LogUtils.logInfo("onStart ")
    }

    override fun onCancel(uploadInfo: FileUploadInfo?) {
        LogUtils.logError("onCancel ")
    }

    /**
     * Every progress report is logged at debug level.
     */
    override fun onProgress(uploadInfo: FileUploadInfo, progress: Float) {
        LogUtils.logDebug("onProgress progress=${progress}")
    }

    override fun onSuccess(uploadInfo: FileUploadInfo, resultFile: String) {
        LogUtils.logInfo("onSuccess resultFile=${resultFile}")
    }

    override fun onFail(uploadInfo: FileUploadInfo?, error: Int) {
        LogUtils.logError("onFail error=${error}")
    }
}
