/*
 * Run by the delivery poster for DownloadCallback.onError. It hands the throwable to the caller's
 * callback, if any, then reports downloadArchive_onError with the throwable's message under "msg",
 * which may be null.
 */
package com.gs.cloudstorage.archive;

import com.base.trackingdata.Track;

import java.util.HashMap;
import java.util.Map;

public class DownloadErrorRunnable implements Runnable {

    public final DownloadCallback downloadCallback;
    public final Throwable error;

    public DownloadErrorRunnable(DownloadCallback downloadCallback, Throwable error) {
        this.downloadCallback = downloadCallback;
        this.error = error;
    }

    @Override
    public void run() {
        if (downloadCallback.callback != null) {
            downloadCallback.callback.onError(error);
        }
        Map<String, String> params = new HashMap<>();
        params.put("msg", error.getMessage());
        Track.getInstance().reportCustomEvent(true, "gs-cloud-storage", "downloadArchive_onError", "ArchiveManager", "1", params);
    }
}
