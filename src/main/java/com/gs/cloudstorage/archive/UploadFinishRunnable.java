package com.gs.cloudstorage.archive;

import com.base.trackingdata.Track;

/**
 * Posted by UploadCallback.onFinish. Passes onFinish to the caller's callback, if any, then
 * tracks uploadArchive_onFinish.
 */
public class UploadFinishRunnable implements Runnable {

    public final UploadCallback uploadCallback;

    public UploadFinishRunnable(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void run() {
        if (uploadCallback.callback != null) {
            uploadCallback.callback.onFinish();
        }
        Track.getInstance().reportCustomEvent(true, "gs-cloud-storage", "uploadArchive_onFinish", "ArchiveManager", "1", null);
    }
}
