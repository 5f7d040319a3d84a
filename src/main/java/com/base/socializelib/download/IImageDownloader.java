package com.base.socializelib.download;

import android.content.Context;

/**
 * Downloads a share image into a cache directory.
 */
public interface IImageDownloader {
    interface OnImageDownloadListener {
        void onStart();

        void onSuccess(String filePath);

        void onFailed(String imgUrl);
    }

    void download(Context context, String imgUrl, String path, OnImageDownloadListener listener);
}
