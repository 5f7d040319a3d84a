/*
 * Posted by UploadCallback.dispatchResult only when the response code is 0000. The caller receives
 * null as the result, then uploadArchive_onSuccess is tracked.
 */
package com.gs.cloudstorage.archive;

import com.base.trackingdata.Track;

public class UploadSuccessRunnable implements Runnable {

    public final UploadCallback uploadCallback;

    public UploadSuccessRunnable(UploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void run() {
        if (uploadCallback.callback != null) {
            uploadCallback.callback.onSuccess(null);
        }
        Track.getInstance().reportCustomEvent(true, "gs-cloud-storage", "uploadArchive_onSuccess", "ArchiveManager", "1", null);
    }
}
