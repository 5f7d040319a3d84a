/*
 * Creates step tasks from a context and upload task info, either as the whole upload chain or as
 * encode-related steps.
 */
package com.bilibili.upos.videoupload.internal;

import android.content.Context;

import com.bilibili.upos.videoupload.UploadTaskInfo;

public interface StepTaskFactory {

    IStepTask createWholeStepTask(Context context, UploadTaskInfo taskInfo);

    IStepTask createEncodeMetaProbeStepTask(final Context context, UploadTaskInfo taskInfo, String localPath);

    IStepTask createEncodeUploadStepTask(final Context context, UploadTaskInfo taskInfo);
}
