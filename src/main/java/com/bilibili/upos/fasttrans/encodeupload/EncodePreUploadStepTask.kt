/*
 * Preupload step that first uploads a meta file, then starts the real upload. The real upload
 * starts once the meta upload has a URI, has moved past step 1, or has finished. delegateDoStep
 * launches doMetaUploadTask and returns result 2 at once. The real step runs later in
 * doOriginTask, which calls doStep and reports the result through uploadStepResult. The meta task
 * is built on a new local file and shares this task's provider, with metaProfile as its profile.
 * Its interceptor asks the step task factory for an encode meta probe step given this task's
 * filePath. The meta task's uposUri becomes mTaskInfo.metaUrl, which the encode init and chunk
 * steps read.
 */
package com.bilibili.upos.fasttrans.encodeupload

import android.content.Context

import com.bilibili.upos.fasttrans.utils.FileUtils
import com.bilibili.upos.videoupload.UpOSTask
import com.bilibili.upos.videoupload.UploadTaskInfo
import com.bilibili.upos.videoupload.callback.DefaultUploadCallback
import com.bilibili.upos.videoupload.callback.UploadTaskInterceptor
import com.bilibili.upos.videoupload.internal.IStepTask
import com.bilibili.upos.videoupload.internal.PreuploadStepTask
import com.bilibili.upos.videoupload.internal.StepResultWrap
import com.bilibili.upos.videoupload.utils.LogUtils
import com.bilibili.upos.videoupload.utils.UploadUtils

import java.io.File

class EncodePreUploadStepTask(context: Context,taskInfo: UploadTaskInfo) :PreuploadStepTask(context,taskInfo){
    override fun delegateDoStep(): StepResultWrap {
        doMetaUploadTask()
        // This result is returned before the meta upload finishes; the real step's result arrives
        // later through uploadStepResult.
        return StepResultWrap(2)
    }

    private fun doMetaUploadTask(){
        LogUtils.logInfo("encode Upload doMetaUploadTask")
        val metaPath =
            UploadUtils.createFile(mContext, "video_upload", "bvc_meta_" + System.currentTimeMillis() + ".txt")
        // On this path doOriginTask runs synchronously on the current thread rather than on the
        // thread pool.
        if(metaPath.isNullOrEmpty()){
            //创建本地meta文件出错，不影响原始流程，只是不进行等待头部探测过程，直接走正常无等待流程
            doOriginTask()
            return
        }
        val taskBuilder = UpOSTask.Builder(mContext,metaPath).setTaskInterceptor(object :UploadTaskInterceptor{
            override fun intercept(context: Context, taskInfo: UploadTaskInfo): IStepTask {
                return mTaskInfo.stepTaskFactory.createEncodeMetaProbeStepTask(context,taskInfo, mTaskInfo.filePath)
            }
        }).setProvider(mTaskInfo.uploadProvider).setProfile(mTaskInfo.metaProfile)
        val metaTask = taskBuilder.build()
        //清空meta地址，等待meta上传返回新的地址
        mTaskInfo.metaUrl = null
        metaTask?.addUploadCallback(object : DefaultUploadCallback(){
            // Lets continueMetaUpload start the original task only on its first call, whichever of
            // onProgress, onSuccess or onFail comes first.
            var hasDoNextStep = false
            override fun onProgress(info: UploadTaskInfo?, progress: Float) {
                super.onProgress(info, progress)
                // Progress starts the original task only once the meta task has a uposUri or its
                // currentStep is above 1. With a null info, uposUri is null and currentStep
                // becomes Int.MIN_VALUE, so both tests fail and nothing happens.
                if(!info?.uposUri.isNullOrEmpty()||(info?.currentStep?:Int.MIN_VALUE) > 1)
                    continueMetaUpload(info)
            }

            override fun onSuccess(taskInfo: UploadTaskInfo?, resultFile: String?) {
                super.onSuccess(taskInfo, resultFile)
                continueMetaUpload(taskInfo)
                // The original task is started first if it has not started yet; then the meta
                // callbacks, local file and task are cleaned up.
                afterMetaUpload(metaTask,metaPath)
            }

            override fun onFail(taskInfo: UploadTaskInfo?, error: Int) {
                super.onFail(taskInfo, error)
                // On failure the copied uposUri may be null or empty, so the original upload goes
                // ahead without chunk reordering.
                continueMetaUpload(taskInfo)
                afterMetaUpload(metaTask,metaPath)
            }
            //触发时机，超越头部探测或探测结束后即开始原始任务
            fun continueMetaUpload(info: UploadTaskInfo?){
                LogUtils.logInfo("encode Upload continueMetaUpload hasDoNextStep=$hasDoNextStep metaUrl=${info?.uposUri}")
                if(!hasDoNextStep) {
                    mTaskInfo.metaUrl = info?.uposUri
                    hasDoNextStep = true
                    // needThread is true here, so doStep runs on the provider's thread pool
                    // instead of the callback's thread.
                    doOriginTask(true)
                }
            }
        })
        metaTask?.start()
    }

    private fun doOriginTask(needThread:Boolean = false){
        LogUtils.logInfo("encode Upload doOriginTask needThread=$needThread")
        if(needThread){
            mTaskInfo.uploadProvider.threadPoolExecutor().execute {
                val doStep = doStep()
                uploadStepResult(doStep)
            }
        }else{
            val doStep = doStep()
            uploadStepResult(doStep)
        }
    }
    private fun afterMetaUpload(task:UpOSTask?,metaPath:String){
        LogUtils.logInfo("encode Upload afterMetaUpload metaPath=${metaPath}")
        // Callbacks are cleared before the meta file and the meta task are deleted.
        task?.clearUploadCallback()
        FileUtils.deleteQuietly(File(metaPath))
        task?.delete()
    }


}
