/*
 * Turns an upload response without code 0000, chosen by UploadCallback.dispatchResult, into
 * onFailure with the response's own message and code. It reports both under "code" and "msg" in
 * uploadArchive_onFailure, the same event name UploadFailureRunnable uses for plain
 * message-and-code failures.
 */
package com.gs.cloudstorage.archive;

import com.base.trackingdata.Track;
import com.calvalio.progurad.ApiResponse;

import java.util.HashMap;
import java.util.Map;

public class UploadFailureResultRunnable implements Runnable {

    public final UploadCallback uploadCallback;
    public final ApiResponse response;

    public UploadFailureResultRunnable(UploadCallback uploadCallback, ApiResponse response) {
        this.uploadCallback = uploadCallback;
        this.response = response;
    }

    @Override
    public void run() {
        if (uploadCallback.callback != null) {
            uploadCallback.callback.onFailure(response.getMessage(), response.getCode());
        }
        Map<String, String> params = new HashMap<>();
        params.put("code", response.getCode());
        params.put("msg", response.getMessage());
        Track.getInstance().reportCustomEvent(true, "gs-cloud-storage", "uploadArchive_onFailure", "ArchiveManager", "1", params);
    }
}
