package com.bilibili.upos.videoupload.internal.event;

import android.os.Handler;
import android.os.Looper;

import com.bilibili.upos.videoupload.UploadTaskInfo;

/**
 * Hands step events to the task's event handler on the main thread, in the order they were sent.
 */
public class UploadEventSender {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final UploadEventHandler mHandler;

    public UploadEventSender(UploadEventHandler handler) {
        mHandler = handler;
    }

    public void sendEvent(@UploadEvent int event, UploadTaskInfo taskInfo) {
        MAIN.post(() -> mHandler.handleEvent(event, taskInfo));
    }
}
