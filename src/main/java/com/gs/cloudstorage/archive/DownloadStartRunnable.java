/*
 * Posted by DownloadCallback.onStart. It forwards onStart to the caller's callback when one
 * exists, then reports downloadArchive_onStart with no parameters.
 */
package com.gs.cloudstorage.archive;

import com.base.trackingdata.Track;

public class DownloadStartRunnable implements Runnable {

    public final DownloadCallback downloadCallback;

    public DownloadStartRunnable(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    @Override
    public void run() {
        if (downloadCallback.callback != null) {
            downloadCallback.callback.onStart();
        }
        Track.getInstance().reportCustomEvent(true, "gs-cloud-storage", "downloadArchive_onStart", "ArchiveManager", "1", null);
    }
}
