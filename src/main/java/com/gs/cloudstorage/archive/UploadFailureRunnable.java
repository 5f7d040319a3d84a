package com.gs.cloudstorage.archive;

import com.base.trackingdata.Track;

import java.util.HashMap;
import java.util.Map;

/**
 * For failures given directly as a message and code to UploadCallback.onFailure rather than read
 * from a server response. Tracked under the same event name.
 */
public class UploadFailureRunnable implements Runnable {

    public final UploadCallback uploadCallback;
    public final String message;
    public final String code;

    public UploadFailureRunnable(UploadCallback uploadCallback, String message, String code) {
        this.uploadCallback = uploadCallback;
        this.message = message;
        this.code = code;
    }

    @Override
    public void run() {
        if (uploadCallback.callback != null) {
            uploadCallback.callback.onFailure(message, code);
        }
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("msg", message);
        Track.getInstance().reportCustomEvent(true, "gs-cloud-storage", "uploadArchive_onFailure", "ArchiveManager", "1", params);
    }
}
