package com.bilibili.upos.videoupload.internal;

import com.bilibili.upos.videoupload.internal.event.UploadEventSender;

/**
 * One step of an upload chain. start runs from the task's current step on; pause and cancel stop
 * the whole chain from this step on.
 */
public interface IStepTask {
    /**
     * Links the step that runs after this one and returns it, so chains can be built fluently.
     */
    IStepTask setNextStep(IStepTask nextStep);

    void setUploadEventSender(UploadEventSender sender);

    void start();

    void pause();

    void cancel();
}
