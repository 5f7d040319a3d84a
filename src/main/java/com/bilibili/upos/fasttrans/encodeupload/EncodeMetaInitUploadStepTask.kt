/*
 * Init step for an encoded upload whose file is a generated meta file. When videoPath is set,
 * delegateDoStep probes that video's meta info, writes it to the task's filePath, and re-reads
 * fileLength from the written file. Only then does it run the inherited doStep. preCheck checks
 * the path, whether the file exists, the length and the network. On the first failure it sets the
 * task status and returns a nonzero code; if every check passes it returns 0.
 */
package com.bilibili.upos.fasttrans.encodeupload

import android.content.Context
import android.text.TextUtils

import com.bilibili.base.connectivity.ConnectivityMonitor
import com.bilibili.upos.fasttrans.utils.VideoProbeHelper
import com.bilibili.upos.videoupload.UploadTaskInfo
import com.bilibili.upos.videoupload.internal.InitUploadStepTask
import com.bilibili.upos.videoupload.internal.StepResultWrap
import com.bilibili.upos.videoupload.utils.LogUtils
import com.bilibili.upos.videoupload.utils.UploadUtils

import java.io.File

class EncodeMetaInitUploadStepTask(context:Context,taskInfo: UploadTaskInfo,var videoPath: String?):InitUploadStepTask(context,taskInfo) {

    override fun preCheck(): Int {
        if (TextUtils.isEmpty(mTaskInfo.filePath)) {
            LogUtils.logError("encode Upload preCheck: upload file path is null")
            updateTaskStatus(
                7,
                2
            )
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
        // A zero fileLength fails only when currentStep is above 2; at earlier steps a zero length
        // passes this check.
        if (mTaskInfo.currentStep > 2 && mTaskInfo.fileLength == 0L) {
            LogUtils.logError("encode Upload preCheck: upload file length is 0")
            updateTaskStatus(
                7,
                2
            )
            return 2
        }
        // The network is checked last and reports 1 instead of 2, so a file problem takes
        // precedence when both occur.
        if (!ConnectivityMonitor.getInstance().isNetworkActive) {
            LogUtils.logError("encode Upload preCheck: no net!!!")
            updateTaskStatus(7, 1)
            return 1
        }
        return 0
    }

    override fun delegateDoStep(): StepResultWrap {
        LogUtils.logInfo("encode Upload delegateDoStep videoPath$videoPath")
        // With a null or empty videoPath, no meta file is written and the existing file and
        // fileLength are used unchanged.
        if(!videoPath.isNullOrEmpty()) {
            val metaInfo = VideoProbeHelper.getMetaInfo(videoPath!!, mTaskInfo.uploadProvider.versionCode)
            // A failed write ends the step with result 6 and doStep is not run. On success,
            // fileLength is refreshed so doStep sees the size of the newly written file.
            if(!UploadUtils.writeFile(mTaskInfo.filePath,metaInfo)){
                //写入meta文件失败
                return StepResultWrap(6)
            }else {
                //重新读取taskInfo长度
                mTaskInfo.fileLength = UploadUtils.getFileLength(mTaskInfo.filePath)
            }
        }
        //meta文件生成完毕后执行正常业务
        val doStep = doStep()
        return doStep
    }
}
