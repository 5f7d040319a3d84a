package com.bilibili.upos.videoupload.internal;

import android.content.Context;

import com.bilibili.base.connectivity.ConnectivityMonitor;
import com.bilibili.upos.videoupload.UpOSTask;
import com.bilibili.upos.videoupload.UploadError;
import com.bilibili.upos.videoupload.UploadTaskInfo;
import com.bilibili.upos.videoupload.internal.event.UploadEvent;
import com.bilibili.upos.videoupload.internal.event.UploadEventSender;
import com.bilibili.upos.videoupload.internal.request.UploadHttpManager;
import com.bilibili.upos.videoupload.utils.LogUtils;
import com.bilibili.upos.videoupload.utils.UploadReportHelperKt;
import com.bilibili.upos.videoupload.utils.UploadUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one chunk of the task's file (PUT of its bytes to the task's upload url), retrying with the
 * task's chunk retry settings, and reports the outcome to its listener.
 */
public class SingleChunkTask implements Runnable {

    public interface ChunkTaskListener {
        void onChunkTaskSuccess(SingleChunkTask task);

        void onChunkTaskProgress(SingleChunkTask task, long increment, long totalUploaded, long totalLength);

        void onChunkTaskFail(SingleChunkTask task, int errorCode);
    }

    private final UploadTaskInfo mTaskInfo;
    private final int mChunkIndex;
    private final long mOffset;
    private final long mChunkSize;
    private final UploadEventSender mEventSender;
    private ChunkTaskListener mListener;
    private volatile boolean mCanceled;
    private volatile Call mCall;

    private SingleChunkTask(Builder builder) {
        mTaskInfo = builder.taskInfo;
        mChunkIndex = builder.chunkIndex;
        mEventSender = builder.eventSender;
        mListener = builder.listener;
        mOffset = (long) mChunkIndex * mTaskInfo.getChunkSize();
        mChunkSize = Math.max(0, Math.min(mTaskInfo.getChunkSize(), mTaskInfo.getFileLength() - mOffset));
    }

    public int getChunkIndex() {
        return mChunkIndex;
    }

    public long getChunkSize() {
        return mChunkSize;
    }

    /**
     * true stops the chunk (and its running request); false makes it runnable again.
     */
    public void cancel(boolean cancel) {
        mCanceled = cancel;
        Call call = mCall;
        if (cancel && call != null) {
            call.cancel();
        }
    }

    public void release() {
        mListener = null;
        mCall = null;
    }

    @Override
    public void run() {
        int retryNum = mTaskInfo.getChunkRetryNum() > 0 ? mTaskInfo.getChunkRetryNum() : UploadConstant.CHUNK_RETRY_NUM;
        int delay = mTaskInfo.getChunkRetryDelay() > 0 ? mTaskInfo.getChunkRetryDelay() : UploadConstant.CHUNK_RETRY_DELAY_S;
        int error = UploadError.INNER_ERROR;
        for (int retry = 0; retry <= retryNum && !mCanceled; retry++) {
            if (retry > 0) {
                if (mEventSender != null) {
                    mEventSender.sendEvent(UploadEvent.EVENT_UPLOAD_RETRY, mTaskInfo);
                }
                try {
                    Thread.sleep(delay * 1000L);
                } catch (InterruptedException e) {
                    return;
                }
            }
            error = upload(retry);
            if (error == UploadError.NONE) {
                ChunkTaskListener l = mListener;
                if (l != null) {
                    l.onChunkTaskProgress(this, mChunkSize, mChunkSize, mChunkSize);
                    l.onChunkTaskSuccess(this);
                }
                return;
            }
            if (error == UploadError.NO_NET || error == UploadError.FILE_NOT_FOUND) {
                break;
            }
        }
        ChunkTaskListener l = mListener;
        if (!mCanceled && l != null) {
            l.onChunkTaskFail(this, error);
        }
    }

    private int upload(int attempt) {
        byte[] data = new byte[(int) mChunkSize];
        try (RandomAccessFile file = new RandomAccessFile(mTaskInfo.getFilePath(), "r")) {
            file.seek(mOffset);
            file.readFully(data);
        } catch (IOException e) {
            LogUtils.logError("Read chunk " + mChunkIndex + " failed: " + e);
            return UploadError.FILE_NOT_FOUND;
        }
        Map<String, String> query = new LinkedHashMap<>();
        query.put("partNumber", String.valueOf(mChunkIndex + 1));
        query.put("uploadId", mTaskInfo.getUploadId());
        query.put("chunk", String.valueOf(mChunkIndex));
        query.put("chunks", String.valueOf(mTaskInfo.getChunkCount()));
        query.put("size", String.valueOf(mChunkSize));
        query.put("start", String.valueOf(mOffset));
        query.put("end", String.valueOf(mOffset + mChunkSize));
        query.put("total", String.valueOf(mTaskInfo.getFileLength()));
        Request.Builder builder = new Request.Builder()
                .url(UploadUtils.urlWithQuery(attempt % 2 == 0 ? mTaskInfo.getUploadUrl() : mTaskInfo.nextUploadUrl(), query))
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), data));
        if (mTaskInfo.getAuth() != null) {
            builder.header("X-Upos-Auth", mTaskInfo.getAuth());
        }
        OkHttpClient client = UploadHttpManager.get(mTaskInfo.uploadProvider).newBuilder()
                .writeTimeout(mTaskInfo.getChunkTimeout(), TimeUnit.SECONDS).build();
        UpOSTask.forwardTracker.onPartStart(UploadReportHelperKt.toReportChunkParams(mTaskInfo, mChunkIndex + 1, attempt, mChunkSize, 1, 0));
        int error;
        Call call = client.newCall(builder.build());
        mCall = call;
        try (Response response = call.execute()) {
            error = response.isSuccessful() ? UploadError.NONE : UploadError.SERVER_ERROR;
        } catch (IOException e) {
            LogUtils.logError("Upload chunk " + mChunkIndex + " failed: " + e);
            error = ConnectivityMonitor.getInstance().isNetworkActive() ? UploadError.SERVER_ERROR : UploadError.NO_NET;
        }
        UpOSTask.forwardTracker.onPartEnd(UploadReportHelperKt.toReportChunkParams(mTaskInfo, mChunkIndex + 1, attempt,
                mChunkSize, error == UploadError.NONE ? 1 : 0, error));
        return error;
    }

    public static class Builder {
        private UploadTaskInfo taskInfo;
        private int chunkIndex;
        private UploadEventSender eventSender;
        private ChunkTaskListener listener;

        /** The chunk needs no context of its own; kept for the builder's callers. */
        public Builder setContext(Context context) {
            return this;
        }

        public Builder setUploadTaskInfo(UploadTaskInfo taskInfo) {
            this.taskInfo = taskInfo;
            return this;
        }

        public Builder setChunkIndex(int chunkIndex) {
            this.chunkIndex = chunkIndex;
            return this;
        }

        public Builder setUploadEventSender(UploadEventSender eventSender) {
            this.eventSender = eventSender;
            return this;
        }

        public Builder setChunkTaskListener(ChunkTaskListener listener) {
            this.listener = listener;
            return this;
        }

        public SingleChunkTask builder() {
            return new SingleChunkTask(this);
        }
    }
}
