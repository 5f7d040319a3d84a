/*
 * Overrides the standard factory to build two chains of upload steps. Each method creates a
 * pre-upload task, links the init, chunk-upload and merge tasks to it through chained setNextStep
 * calls, logs the creation and returns that first task. All steps in a chain share the same
 * context and task info.
 */
package com.bilibili.upos.fasttrans.internal

import android.content.Context

import com.bilibili.upos.fasttrans.encodeupload.EncodeInitUploadStepTask
import com.bilibili.upos.fasttrans.encodeupload.EncodeMetaInitUploadStepTask
import com.bilibili.upos.fasttrans.encodeupload.EncodeMetaPreUploadStepTask
import com.bilibili.upos.fasttrans.encodeupload.EncodePreUploadStepTask
import com.bilibili.upos.fasttrans.encodeupload.EncodeUploadChunkStepTask
import com.bilibili.upos.videoupload.UploadTaskInfo
import com.bilibili.upos.videoupload.internal.IStepTask
import com.bilibili.upos.videoupload.internal.MergeChunkStepTask
import com.bilibili.upos.videoupload.internal.StandardStepTaskFactoryImpl
import com.bilibili.upos.videoupload.internal.UploadChunkStepTask
import com.bilibili.upos.videoupload.utils.LogUtils

class EncodeStepTaskFactoryImpl : StandardStepTaskFactoryImpl() {

    /**
     * Every step except the final MergeChunkStepTask is encode-specific; the caller runs the chain
     * starting from the returned pre-upload task.
     */
    override fun createEncodeUploadStepTask(context: Context, taskInfo: UploadTaskInfo): IStepTask {

        val preUploadStepTask: IStepTask = EncodePreUploadStepTask(context, taskInfo)
        preUploadStepTask.setNextStep(EncodeInitUploadStepTask(context, taskInfo))
            .setNextStep(EncodeUploadChunkStepTask(context, taskInfo))
            .setNextStep(MergeChunkStepTask(context, taskInfo))
        LogUtils.logInfo("创建带两次pre请求的上传任务, 用于边传边转")
        return preUploadStepTask
    }

    /**
     * Uses the standard UploadChunkStepTask, unlike the encode upload chain, and passes videoPath
     * only to the init step.
     */
    override fun createEncodeMetaProbeStepTask(
        context: Context,
        taskInfo: UploadTaskInfo,
        videoPath: String
    ): IStepTask {
        val preUploadStepTask: IStepTask = EncodeMetaPreUploadStepTask(context, taskInfo)
        preUploadStepTask.setNextStep(
            EncodeMetaInitUploadStepTask(
                context,
                taskInfo,
                videoPath
            )
        )
            .setNextStep(UploadChunkStepTask(context, taskInfo))
            .setNextStep(MergeChunkStepTask(context, taskInfo))
        LogUtils.logInfo("创建meta的上传任务")
        return preUploadStepTask

    }
}
