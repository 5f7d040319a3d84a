/*
 * Zips a source directory into archive.zip in the app's external cache, hashes the archive with
 * MD5 and uploads it through the shared HTTP client. The constructor only stores request
 * parameters. run does all the work synchronously and reports through the callback: onStart, then
 * a failure, error or success report, then onFinish on each exit path. The size check, zip, hash
 * and upload run in that order because each step feeds the next, and any failure stops the chain.
 */
package com.calvalio.progurad;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.logger.Logger;
import com.gs.base.utils.FileUtils;
import com.gs.cloudstorage.model.request.ArchiveUploadRequest;
import com.calvalio.cobbler.patch.PatchProxy;
import com.http.lib.HttpClientUtils;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件打包上传任务
 */
public class UploadArchiveTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Every instance uses this same path, so two tasks running at once share one archive file.
     */
    public final File archiveFile = new File(HttpClientUtils.getContext().getExternalCacheDir(), "archive.zip");
    public String requestAppId, requestChannel, requestUserId, requestToken;
    public Map<String, String> requestHeaders;
    public String region, remark, remoteDirectory, sourceDirectory;
    public long timestamp;
    /**
     * Must not be null: every path in run calls it, including the outer catch.
     */
    public ArchiveCallback<ApiResponse<Void>> callback;

    /**
     * 文件上传任务
     *
     * @param headers         http请求的header列表
     */
    public UploadArchiveTask(String appId, String channel, String userId, String token,
                             Map<String, String> headers, String remoteDirectory, long timestamp, String remark,
                             String sourceDirectory, String region, ArchiveCallback<ApiResponse<Void>> callback) {
        requestAppId = appId;
        requestChannel = channel;
        requestUserId = userId;
        requestToken = token;
        requestHeaders = headers;
        this.remoteDirectory = remoteDirectory;
        this.timestamp = timestamp;
        this.remark = remark;
        this.sourceDirectory = sourceDirectory;
        this.region = region;
        this.callback = callback;
    }

    @Override
    public void run() {
        // When the patch proxy reports this call as supported, run returns before onStart and the
        // callback hears nothing.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10871, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            callback.onStart();
            File sourceDir = new File(sourceDirectory);
            File archiveFileTmp = archiveFile;

            try {
                // The whole source tree is measured before zipping, and anything over 1024*1024*10
                // = 10,485,760 bytes is rejected with code "-11001", so an 11 MB directory never
                // reaches the zip step.
                if (FileUtils.dirSizeInDepth(sourceDir, Integer.MAX_VALUE) >
                        (1024 * 1024 * 10)) {
                    callback.onFailure("no enough local space", "-11001");
                    callback.onFinish();
                    return;
                }
            } catch (Exception ignore) {
                callback.onError(ignore);
                callback.onFinish();
                return;
            }
            // 打zip包
            try {
                // A zip exception becomes an IOException that carries only the cause's message,
                // not the cause itself.
                FileUtils.zip(sourceDir, archiveFileTmp, false);
            } catch (Exception e) {
                callback.onError(new IOException("archive zip failed: " + e.getMessage()));
                callback.onFinish();
                return;
            }
            // Hashing errors are swallowed and leave md5 null. The check below turns that into the
            // "get zip md5 failed" error, so the upload runs only with a non-empty digest.
            String md5 = null;
            try {
                md5 = ArchiveFormatUtils.toHexString
                        (FileUtils.hash(MessageDigest.getInstance("MD5"), archiveFileTmp)).toLowerCase();
            } catch (Exception ignore) {
            }
            if (md5 != null && !md5.isEmpty()) {
                // 文件上传
                ArchiveUploadRequest req = new ArchiveUploadRequest(
                        ApiConstants.appId, requestAppId, requestChannel, requestUserId, requestToken,
                        requestHeaders, "archive.zip", remoteDirectory, timestamp, archiveFileTmp.length(), region,
                        remark, archiveFileTmp, md5
                );
                Call call = AppConfig.getInstance()
                        .getHttpClient().newCall(req.generateRequest());
                ResponseBody body = null;
                Response response = null;
                try {
                    // This is a blocking call, so the thread running the task waits for the server
                    // response.
                    response = call.execute();
                    body = response.body();
                    int code = response.code();
                    // A success code with a body is parsed by Gson as ApiResponse<Void>. A success
                    // code without a body becomes an HttpException. Any other code becomes an
                    // HttpException naming it, e.g. 500 gives "state code error:500".
                    if (HttpUtils.isSuccessWithBody(code)) {
                        if (body != null) {
                            ApiResponse<Void> res = new Gson().fromJson(body.string(), new TypeToken<ApiResponse<Void>>() {
                            }.getType());
                            callback.onSuccess(res);
                            callback.onFinish();
                        } else {
                            callback.onError(new HttpException(new Throwable("content type error"), "network error"));
                            callback.onFinish();
                        }
                    } else {
                        callback.onError(new HttpException(new Throwable("state code error:" + code), "network error"));
                        callback.onFinish();
                    }
                } catch (final Exception e) {
                    // This catch also handles exceptions from reading the body, from JSON parsing,
                    // and from callback.onSuccess itself.
                    Logger.e(e, "network error");
                    callback.onError(HttpException.handleException(e));
                    callback.onFinish();
                } finally {
                    // Closing in finally releases the connection whatever the outcome.
                    if (body != null) {
                        body.close();
                    }
                    if (response != null) {
                        response.close();
                    }
                }
            } else {
                callback.onError(new IOException("get zip md5 failed"));
                callback.onFinish();
            }
        } catch (Exception e) {
            // Anything escaping the inner handlers, such as an exception from onStart, is reported
            // as a generic error without its cause.
            Logger.e(e, "failed to upload");
            callback.onError(new Exception("failed to upload"));
            callback.onFinish();
        }
    }
}
