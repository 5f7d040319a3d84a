package com.calvalio.cobbler.download;

/** A download's progress; override what is needed. Called on the download thread. */
public class SimpleDownloadObserver {
    public void onLoading(long taskId, float progress, long currentBytes, long totalBytes, int speed) {
    }

    public void onFinish(long taskId, String name, String filePath) {
    }

    public void onError(long taskId, String msg, long currentBytes, long totalBytes) {
    }
}
