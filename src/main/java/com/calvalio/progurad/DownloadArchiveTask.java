package com.calvalio.progurad;

import com.base.commonlib.logger.Logger;
import com.gs.base.utils.FileUtils;
import com.gs.cloudstorage.model.request.ArchiveDownloadRequest;
import com.http.lib.HttpClientUtils;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Downloads one archive and unpacks it into localFilePath; a JSON answer instead of the zip is the server's refusal. */
public class DownloadArchiveTask implements Runnable {
    public final String gameId, userId, accessToken, channelId, archiveId, gameVersion, localFilePath;
    public final Map<String, String> ext;
    public final ArchiveCallback<Void> callback;

    public DownloadArchiveTask(String gameId, String userId, String accessToken, String channelId, Map<String, String> ext,
                               String archiveId, String gameVersion, String localFilePath, ArchiveCallback<Void> callback) {
        this.gameId = gameId;
        this.userId = userId;
        this.accessToken = accessToken;
        this.channelId = channelId;
        this.ext = ext;
        this.archiveId = archiveId;
        this.gameVersion = gameVersion;
        this.localFilePath = localFilePath;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onStart();
        File zip = new File(HttpClientUtils.getContext().getExternalCacheDir(), "archive_download.zip");
        ArchiveDownloadRequest req = new ArchiveDownloadRequest(ApiConstants.appId, gameId, userId, accessToken, channelId, ext, archiveId, "archive.zip", gameVersion);
        try (Response response = AppConfig.getInstance().getHttpClient().newCall(req.generateRequest()).execute()) {
            ResponseBody body = response.body();
            MediaType type = body == null ? null : body.contentType();
            if (!HttpUtils.isSuccessWithBody(response.code())) {
                callback.onError(new HttpException(new Throwable("state code error:" + response.code()), "network error"));
            } else if (type != null && "json".equals(type.subtype())) {
                ApiResponse<Void> res = new Gson().fromJson(body.string(), new TypeToken<ApiResponse<Void>>() {
                }.getType());
                callback.onFailure(res.getMessage(), res.getCode());
            } else {
                try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(zip)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                }
                FileUtils.unzip(zip, new File(localFilePath));
                callback.onSuccess(null);
            }
        } catch (Exception e) {
            Logger.e(e, "failed to download");
            callback.onError(HttpException.handleException(e));
        } finally {
            zip.delete();
        }
        callback.onFinish();
    }
}
