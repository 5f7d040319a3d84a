package com.base.socializelib.download;

import com.http.lib.HostOverrideInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one image to filePath on its own thread, writing to a temporary file first.
 */
public class DefaultImageDownLoadTask extends Thread {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(HostOverrideInterceptor.INSTANCE).build();
    private final String imgUrl;
    private final String filePath;
    private final IImageDownloader.OnImageDownloadListener listener;

    public DefaultImageDownLoadTask(String imgUrl, String filePath, IImageDownloader.OnImageDownloadListener listener) {
        super("share-image-download");
        this.imgUrl = imgUrl;
        this.filePath = filePath;
        this.listener = listener;
    }

    @Override
    public void run() {
        File tmp = new File(filePath + ".tmp");
        try (Response response = CLIENT.newCall(new Request.Builder().url(imgUrl).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) throw new java.io.IOException("HTTP " + response.code());
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            if (!tmp.renameTo(new File(filePath))) throw new java.io.IOException("rename failed");
            if (listener != null) listener.onSuccess(filePath);
        } catch (Exception e) {
            tmp.delete();
            if (listener != null) listener.onFailed(imgUrl);
        }
    }
}
