/*
 * Wraps the caller's ArchiveCallback for UploadArchiveTask and reposts each event through the HTTP
 * client's delivery poster as an Upload*Runnable. onSuccess is not passed straight on: the task's
 * data is treated as the server's ApiResponse. dispatchResult then posts a success only for code
 * 0000, and otherwise a failure carrying that response's message and code.
 */
package com.gs.cloudstorage.archive;

import com.calvalio.progurad.ApiResponse;
import com.calvalio.progurad.ArchiveCallback;
import com.http.lib.HttpClientUtils;

public class UploadCallback implements ArchiveCallback {

    public final ArchiveCallback callback;

    public UploadCallback(ArchiveManager archiveManager, ArchiveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {
        HttpClientUtils.getInstance().getDelivery().post(
                new UploadStartRunnable(UploadCallback.this));
    }

    /**
     * For example, a response with code 0000 posts UploadSuccessRunnable, while any other code,
     * null included, posts UploadFailureResultRunnable with the whole response. The response must
     * not be null, since getCode is called on it.
     */
    public void dispatchResult(final ApiResponse<Void> response) {
        if ("0000".equals(response.getCode())) {
            HttpClientUtils.getInstance().getDelivery().post(
                    new UploadSuccessRunnable(UploadCallback.this));
        } else {
            HttpClientUtils.getInstance().getDelivery().post(
                    new UploadFailureResultRunnable(UploadCallback.this, response));
        }
    }

    @Override
    public void onSuccess(Object data) {
        dispatchResult((ApiResponse<Void>) data);
    }

    @Override
    public void onFailure(String message, String code) {
        HttpClientUtils.getInstance().getDelivery().post(
                new UploadFailureRunnable(UploadCallback.this, message, code));
    }

    @Override
    public void onError(Throwable error) {
        HttpClientUtils.getInstance().getDelivery().post(
                new UploadErrorRunnable(UploadCallback.this, error));
    }

    @Override
    public void onFinish() {
        HttpClientUtils.getInstance().getDelivery().post(
                new UploadFinishRunnable(UploadCallback.this));
    }
}
