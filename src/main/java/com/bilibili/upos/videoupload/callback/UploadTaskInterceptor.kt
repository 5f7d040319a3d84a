package com.bilibili.upos.videoupload.callback

import android.content.Context
import com.bilibili.upos.videoupload.UploadTaskInfo
import com.bilibili.upos.videoupload.internal.IStepTask

/**
 * Returns the IStepTask to run as the upload steps for the given task.
 */
interface UploadTaskInterceptor {

    /**
     * 拦截上传任务
     * @param context 上下文
     * @param taskInfo 上传任务信息
     * @return 自定义上传步骤
     */
    fun intercept(context:Context,taskInfo: UploadTaskInfo): IStepTask
}
