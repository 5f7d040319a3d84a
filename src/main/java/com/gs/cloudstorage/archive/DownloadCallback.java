/*
 * Wraps the caller's ArchiveCallback for DownloadArchiveTask. Each event is turned into a matching
 * Download*Runnable and posted through the HTTP client's delivery poster, whatever thread the task
 * reports it on. There the runnable calls the wrapped callback and reports a tracking event.
 */
package com.gs.cloudstorage.archive;

import com.calvalio.progurad.ArchiveCallback;
import com.http.lib.HttpClientUtils;

public class DownloadCallback implements ArchiveCallback {

    /**
     * May be null. Each runnable checks it before calling through and still reports its tracking
     * event.
     */
    public final ArchiveCallback callback;

    public DownloadCallback(ArchiveManager archiveManager, ArchiveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {
        HttpClientUtils.getInstance().getDelivery().post(
                new DownloadStartRunnable(DownloadCallback.this));
    }

    public void dispatchSuccess(Void data) {
        HttpClientUtils.getInstance().getDelivery().post(
                new DownloadSuccessRunnable(DownloadCallback.this));
    }

    @Override
    public void onSuccess(Object data) {
        dispatchSuccess((Void) data);
    }

    @Override
    public void onFailure(String message, String code) {
        HttpClientUtils.getInstance().getDelivery().post(
                new DownloadFailureRunnable(
                        DownloadCallback.this, message, code));
    }

    @Override
    public void onError(Throwable error) {
        HttpClientUtils.getInstance().getDelivery().post(
                new DownloadErrorRunnable(DownloadCallback.this, error));
    }

    @Override
    public void onFinish() {
        HttpClientUtils.getInstance().getDelivery().post(
                new DownloadFinishRunnable(DownloadCallback.this));
    }
}
