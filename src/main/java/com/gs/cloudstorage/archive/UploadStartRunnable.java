package com.gs.cloudstorage.archive;

import com.base.trackingdata.Track;

/**
 * Posted by UploadCallback.onStart. Passes onStart to the caller's callback, if one was given,
 * then tracks uploadArchive_onStart.
 */
public class UploadStartRunnable implements Runnable {

    public final UploadCallback uploadCallback;

    public UploadStartRunnable(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void run() {
        if (uploadCallback.callback != null) {
            uploadCallback.callback.onStart();
        }
        Track.getInstance().reportCustomEvent(true, "gs-cloud-storage", "uploadArchive_onStart", "ArchiveManager", "1", null);
    }
}
