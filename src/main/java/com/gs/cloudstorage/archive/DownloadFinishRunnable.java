/*
 * Posted by DownloadCallback.onFinish. It forwards onFinish to the caller's callback when one
 * exists, then reports downloadArchive_onFinish with no parameters.
 */
package com.gs.cloudstorage.archive;

import com.base.trackingdata.Track;

public class DownloadFinishRunnable implements Runnable {

    public final DownloadCallback downloadCallback;

    public DownloadFinishRunnable(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    @Override
    public void run() {
        if (downloadCallback.callback != null) {
            downloadCallback.callback.onFinish();
        }
        Track.getInstance().reportCustomEvent(true, "gs-cloud-storage", "downloadArchive_onFinish", "ArchiveManager", "1", null);
    }
}
