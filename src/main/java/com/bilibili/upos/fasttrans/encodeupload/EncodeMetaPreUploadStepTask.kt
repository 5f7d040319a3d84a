/*
 * Preupload step for the meta-file task. It reuses the parent's request parameters but forces size
 * to 2000. Its preCheck checks the file path, that the file exists, a zero length after step 2,
 * and the network. It returns 2, 2, 2 or 1 for the first check that fails, and 0 otherwise.
 */
package com.bilibili.upos.fasttrans.encodeupload

import android.content.Context
import android.text.TextUtils

import com.bilibili.base.connectivity.ConnectivityMonitor
import com.bilibili.upos.videoupload.UploadTaskInfo
import com.bilibili.upos.videoupload.internal.PreuploadStepTask
import com.bilibili.upos.videoupload.utils.LogUtils

import java.io.File

class EncodeMetaPreUploadStepTask(context: Context, taskInfo: UploadTaskInfo):PreuploadStepTask(context,taskInfo) {
    override fun preCheck(): Int {
        if (TextUtils.isEmpty(mTaskInfo.filePath)) {
            LogUtils.logError("encode Upload preCheck: upload file path is null")
            // Unlike the later failures, an empty path returns 2 without calling updateTaskStatus.
            return 2
        }
        val file = File(mTaskInfo.filePath)
        if (!file.exists()) {
            LogUtils.logError("encode Upload preCheck: upload file not exist: " + mTaskInfo.filePath)
            updateTaskStatus(
                7,
                2
            )
            return 2
        }
        if (mTaskInfo.currentStep > 2 && mTaskInfo.fileLength == 0L) {
            LogUtils.logError("encode Upload preCheck: upload file length is 0")
            updateTaskStatus(
                7,
                2
            )
            return 2
        }
        if (!ConnectivityMonitor.getInstance().isNetworkActive) {
            LogUtils.logError("encode Upload preCheck: no net!!!")
            updateTaskStatus(7, 1)
            return 1
        }
        return 0
    }

    override fun buildParam(): MutableMap<String, String>? {
        val buildParam = super.buildParam()
       // Sets size on the parent's parameter map, replacing any value the parent put there.
       buildParam["size"] = "2000"
        return buildParam
    }
}
