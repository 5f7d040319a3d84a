/*
 * Run by the delivery poster for UploadCallback.onError. It hands the throwable to the caller's
 * callback, if any, then reports uploadArchive_onError with the throwable's message under "msg",
 * which may be null.
 */
package com.gs.cloudstorage.archive;

import com.base.trackingdata.Track;

import java.util.HashMap;
import java.util.Map;

public class UploadErrorRunnable implements Runnable {

    public final UploadCallback uploadCallback;
    public final Throwable error;

    public UploadErrorRunnable(UploadCallback uploadCallback, Throwable error) {
        this.uploadCallback = uploadCallback;
        this.error = error;
    }

    @Override
    public void run() {
        if (uploadCallback.callback != null) {
            uploadCallback.callback.onError(error);
        }
        Map<String, String> params = new HashMap<>();
        params.put("msg", error.getMessage());
        Track.getInstance().reportCustomEvent(true, "gs-cloud-storage", "uploadArchive_onError", "ArchiveManager", "1", params);
    }
}
