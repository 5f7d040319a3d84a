/*
 * Builds the standard upload pipeline as a linked chain of four step tasks (preupload, init
 * upload, chunk upload, merge chunks) and returns its head. Each setNextStep result is used as the
 * link for the following step. The two encode-related factory methods here return null.
 */
package com.bilibili.upos.videoupload.internal;

import android.content.Context;

import com.bilibili.upos.videoupload.UploadTaskInfo;

public class StandardStepTaskFactoryImpl implements StepTaskFactory {

    @Override
    public IStepTask createWholeStepTask(Context context, UploadTaskInfo taskInfo) {
        IStepTask preuploadStep = new PreuploadStepTask(context, taskInfo);
        IStepTask initUploadStep = preuploadStep.setNextStep(new InitUploadStepTask(context, taskInfo));
        IStepTask uploadChunkStep = initUploadStep.setNextStep(new UploadChunkStepTask(context, taskInfo));
        uploadChunkStep.setNextStep(new MergeChunkStepTask(context, taskInfo));
        return preuploadStep;
    }

    @Override
    public IStepTask createEncodeMetaProbeStepTask(Context mContext, UploadTaskInfo taskInfo, String localPath) {
        return null;
    }

    @Override
    public IStepTask createEncodeUploadStepTask(Context context, UploadTaskInfo taskInfo) {
        return null;
    }
}
