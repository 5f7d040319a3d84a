/*
 * Resolves an image URL to a file in a cache directory and downloads it only when that file is
 * missing, reporting through the listener. download is final. It fails fast on an empty URL or an
 * unusable directory, and reports success at once for a file already on disk. Otherwise it hands
 * the URL and the chosen path to the subclass's downloadDirectly.
 */
package com.base.socializelib.download;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;

/**
 * {@link IImageDownloader}的抽象实现
 */
public abstract class AbsImageDownloader implements IImageDownloader {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void download(Context context, String imgUrl, String path, OnImageDownloadListener listener) {
        if (PatchProxy.proxy(new Object[]{context, imgUrl, path, listener}, this, changeQuickRedirect, false, 10150, new Class[]{Context.class, String.class, String.class, IImageDownloader.OnImageDownloadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(imgUrl)) {
            if (listener != null) {
                listener.onFailed(imgUrl);
            }
            return;
        }
        // createFileIfNeed returns null for a null context, an empty path or a failed mkdirs, and
        // each of these is reported here as a failure of the URL.
        String storePath = createFileIfNeed(context, imgUrl, path);
        if (TextUtils.isEmpty(storePath)) {
            if (listener != null) {
                listener.onFailed(imgUrl);
            }
            return;
        }
        File imgFile = new File(storePath);
        // A hit means the same URL, or another URL with the same hash code, was stored earlier, so
        // no download runs.
        if (imgFile.exists()) {
            if (listener != null) {
                listener.onSuccess(imgFile.getAbsolutePath());
            }
            return;
        }
        downloadDirectly(imgUrl, storePath, listener);
    }

    /**
     * Subclasses fetch imgUrl into filePath. When download calls this, the parent directory
     * already exists.
     */
    public abstract void downloadDirectly(String imgUrl, String filePath, OnImageDownloadListener listener);

    public String createFileIfNeed(Context context, String imgUrl, String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, imgUrl, path}, this, changeQuickRedirect, false, 10151, new Class[]{Context.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // context is only checked for null and is not otherwise used.
        if (context != null && !TextUtils.isEmpty(imgUrl) && !TextUtils.isEmpty(path)) {
            File parentFile = new File(path);
            // The file is named by the URL's hash code: "abc" has hashCode 96354, so it is stored
            // as path/96354.
            String fileName = String.valueOf(imgUrl.hashCode());
            File file = new File(parentFile, fileName);
            if (file.exists()) {
                return file.getAbsolutePath();
            }

            if (!parentFile.exists()) {
                boolean ok = parentFile.mkdirs();
                if (!ok) {
                    return null;
                }
            }
            // Only the directory is created here; the image file itself is left for the downloader
            // to write.
            return file.getAbsolutePath();
        }
        return null;
    }
}
