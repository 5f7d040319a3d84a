package com.calvalio.cobbler.api;

import com.calvalio.cobbler.bean.Patch;

import java.io.File;
import java.util.List;

/** The patch server: the patch list for this app and the download of one patch. */
public interface PatchApi {
    String getCache();

    List<Patch> getPatchConfig(String appVer, String gameId, String sdkVer);

    void configParseError(Exception e);

    void putCache(String json);

    void getConfigError(Exception e);

    void downloadPatch(String url, File target, PatchDownloadCallback callback);

    interface PatchDownloadCallback {
        void onLoading(long currentBytes, long totalBytes, int speed);

        void onFinish(File file);

        void onError(Exception e);
    }
}
