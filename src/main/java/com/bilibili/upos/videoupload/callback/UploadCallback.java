package com.bilibili.upos.videoupload.callback;

import com.bilibili.upos.videoupload.UploadTaskInfo;

/**
 * Upload task events; progress is in percent, speed in bytes per second with the remaining time in
 * seconds, and a failure carries an UploadError code.
 */
public interface UploadCallback {
    void onStart(UploadTaskInfo taskInfo);

    void onPause(UploadTaskInfo taskInfo);

    void onResume(UploadTaskInfo taskInfo);

    void onCancel(UploadTaskInfo taskInfo);

    void onProgress(UploadTaskInfo taskInfo, float progress);

    void onSpeed(UploadTaskInfo taskInfo, long speed, long remainTime);

    void onSuccess(UploadTaskInfo taskInfo, String resultFile);

    void onFail(UploadTaskInfo taskInfo, int error);
}
