package com.calvalio.cobbler.download;

import com.http.lib.HttpClientUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;

/** Downloads added tasks over HTTP into their target file (through a .tmp file), reporting to the observer. */
public class EditorDownloader {
    private static final Map<Long, Object[]> TASKS = new ConcurrentHashMap<>();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void addTask(DownloadRequest request, SimpleDownloadObserver observer) {
        TASKS.put(request.taskId, new Object[]{request, observer});
    }

    public static void startTask(final long taskId) {
        final Object[] task = TASKS.remove(taskId);
        if (task == null) {
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                download((DownloadRequest) task[0], (SimpleDownloadObserver) task[1]);
            }
        });
    }

    static void download(DownloadRequest request, SimpleDownloadObserver observer) {
        long current = 0;
        long total = -1;
        File target = new File(request.filePath, request.fileName);
        File tmp = new File(request.filePath, request.fileName + ".tmp");
        try (Response response = HttpClientUtils.getInstance().client(null).newCall(new Request.Builder().url(request.url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IllegalStateException("download failed: " + response.code());
            }
            total = response.body().contentLength();
            long start = System.currentTimeMillis();
            target.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    current += n;
                    long ms = Math.max(1, System.currentTimeMillis() - start);
                    observer.onLoading(request.taskId, total > 0 ? (float) current / total : 0f, current, total, (int) (current * 1000 / ms));
                }
            }
            if (target.exists() && !target.delete() || !tmp.renameTo(target)) {
                throw new IllegalStateException("cannot write " + target);
            }
            observer.onFinish(request.taskId, request.fileName, request.filePath);
        } catch (Exception e) {
            tmp.delete();
            observer.onError(request.taskId, String.valueOf(e.getMessage()), current, total);
        }
    }
}
