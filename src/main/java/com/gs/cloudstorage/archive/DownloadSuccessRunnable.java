/*
 * Posted by DownloadCallback.onSuccess. The caller receives null as the result whatever data the
 * task reported, followed by a downloadArchive_onSuccess tracking event.
 */
package com.gs.cloudstorage.archive;

import com.base.trackingdata.Track;

public class DownloadSuccessRunnable implements Runnable {

    public final DownloadCallback downloadCallback;

    public DownloadSuccessRunnable(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    @Override
    public void run() {
        if (downloadCallback.callback != null) {
            downloadCallback.callback.onSuccess(null);
        }
        Track.getInstance().reportCustomEvent(true, "gs-cloud-storage", "downloadArchive_onSuccess", "ArchiveManager", "1", null);
    }
}
