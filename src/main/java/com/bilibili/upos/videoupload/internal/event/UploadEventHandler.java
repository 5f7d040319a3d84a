/*
 * Receives each upload event code together with the task it concerns.
 */
package com.bilibili.upos.videoupload.internal.event;

import com.bilibili.upos.videoupload.UploadTaskInfo;

public interface UploadEventHandler {

    /**
     * 状态处理
     *
     * @param event
     */
    void handleEvent(@UploadEvent int event, UploadTaskInfo taskInfo);
}
