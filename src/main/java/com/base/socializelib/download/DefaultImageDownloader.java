/*
 * Signals onStart and hands the URL, the target path and the listener to a
 * DefaultImageDownLoadTask, which it then starts; this runs only after the cache checks in
 * AbsImageDownloader.download.
 */
package com.base.socializelib.download;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 默认{@link IImageDownloader}
 */
public class DefaultImageDownloader extends AbsImageDownloader {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void downloadDirectly(String imgUrl, String filePath, OnImageDownloadListener listener) {
        if (PatchProxy.proxy(new Object[]{imgUrl, filePath, listener}, this, changeQuickRedirect, false, 10159, new Class[]{String.class, String.class, IImageDownloader.OnImageDownloadListener.class}, Void.TYPE).isSupported ) {
            return;
        }
        if (listener != null) {
            // This method itself only calls onStart, and any later listener calls are left to the
            // task.
            listener.onStart();
        }
        DefaultImageDownLoadTask task = new DefaultImageDownLoadTask(imgUrl, filePath, listener);
        task.start();
    }
}
