package com.bilibili.upos.videoupload.callback;

import com.bilibili.upos.videoupload.UploadTaskInfo;

/**
 * Ignores every event, so subclasses override only the ones they need.
 */
public class DefaultUploadCallback implements UploadCallback {
    @Override
    public void onStart(UploadTaskInfo taskInfo) {
    }

    @Override
    public void onPause(UploadTaskInfo taskInfo) {
    }

    @Override
    public void onResume(UploadTaskInfo taskInfo) {
    }

    @Override
    public void onCancel(UploadTaskInfo taskInfo) {
    }

    @Override
    public void onProgress(UploadTaskInfo taskInfo, float progress) {
    }

    @Override
    public void onSpeed(UploadTaskInfo taskInfo, long speed, long remainTime) {
    }

    @Override
    public void onSuccess(UploadTaskInfo taskInfo, String resultFile) {
    }

    @Override
    public void onFail(UploadTaskInfo taskInfo, int error) {
    }
}
