/*
 * Delivers a download failure posted by DownloadCallback.onFailure. The caller's callback gets the
 * message and code exactly as received, and the same two values go into the
 * downloadArchive_onFailure tracking params even when no callback was given.
 */
package com.gs.cloudstorage.archive;

import com.base.trackingdata.Track;

import java.util.HashMap;
import java.util.Map;

public class DownloadFailureRunnable implements Runnable {

    public final DownloadCallback downloadCallback;
    public final String message;
    public final String code;

    public DownloadFailureRunnable(DownloadCallback downloadCallback,
                                   String message, String code) {
        this.downloadCallback = downloadCallback;
        this.message = message;
        this.code = code;
    }

    @Override
    public void run() {
        if (downloadCallback.callback != null) {
            downloadCallback.callback.onFailure(message, code);
        }
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("msg", message);
        Track.getInstance().reportCustomEvent(true, "gs-cloud-storage", "downloadArchive_onFailure", "ArchiveManager", "1", params);
    }
}
