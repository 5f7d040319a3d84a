/*
 * Provides a single shared entry point for archive work: sizing the local archive directory,
 * loading remote configuration, registering, uploading, downloading, deleting and listing remote
 * archives. initArchive, registerArchive, deleteArchive and fetchRemoteArchiveInfo each build a
 * request from the static ApiConstants values, parse the body with Gson into an ApiResponse, and
 * turn the outcome into onStart, onSuccess, onFailure, onError and onFinish on the caller's
 * ArchiveCallback, reporting tracking events along the way. Upload and download instead run tasks
 * on RealTimeThreadPool, and their events pass through UploadCallback or DownloadCallback.
 * ApiConstants is shared static state: initArchive and the switchLines handler of each request
 * write its domains, and the network operations read it when called. getLocalArchiveSize needs
 * setArchivePath to have been called first.
 */
package com.gs.cloudstorage.archive;

import com.base.commonlib.logger.Logger;
import com.base.commonlib.utils.RealTimeThreadPool;
import com.base.trackingdata.Track;
import com.gs.base.utils.FileUtils;
import com.gs.cloudstorage.model.ArchiveInfo;
import com.gs.cloudstorage.model.request.ArchiveConfigRequest;
import com.gs.cloudstorage.model.request.ArchiveDeleteRequest;
import com.gs.cloudstorage.model.request.ArchiveListRequest;
import com.gs.cloudstorage.model.request.ArchiveRegisterRequest;
import com.calvalio.progurad.ApiConstants;
import com.calvalio.progurad.ApiResponse;
import com.calvalio.progurad.ArchiveCallback;
import com.calvalio.progurad.DownloadArchiveTask;
import com.calvalio.progurad.KeyValues;
import com.calvalio.progurad.UploadArchiveTask;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class ArchiveManager {

    /**
     * Published through double-checked locking in getInstance; volatile makes a fully constructed
     * instance visible to threads that read it outside the lock.
     */
    public static volatile ArchiveManager instance;
    /**
     * Directory whose size getLocalArchiveSize reports. It stays null until setArchivePath is
     * called, and new File(null) throws NullPointerException, which that method catches and
     * reports through onError.
     */
    public String archivePath;

    /**
     * Lazily creates the single instance. The unlocked check skips synchronization once the
     * instance exists, and the second check inside the lock stops two threads that both saw null
     * from each building one.
     */
    public static ArchiveManager getInstance() {
        if (instance == null) {
            synchronized (ArchiveManager.class) {
                if (instance == null) {
                    instance = new ArchiveManager();
                }
            }
        }
        return instance;
    }

    public String getArchivePath() {
        return archivePath;
    }

    /**
     * Stored as given, with no check. The field is read when the pool task of getLocalArchiveSize
     * runs, not when that method is called.
     */
    public void setArchivePath(String archivePath) {
        this.archivePath = archivePath;
    }

    /**
     * Measures archivePath on RealTimeThreadPool rather than the calling thread. It delivers
     * onStart, then onSuccess with the size total or onError, then onFinish, each posted through
     * the HTTP client's delivery poster rather than called on the pool thread. The callback may be
     * null; the events are then skipped, but the success or error tracking event is still
     * reported.
     */
    public void getLocalArchiveSize(final ArchiveCallback<Long> callback) {
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Any Exception from here moves control to the catch, including the
                // NullPointerException when archivePath is null. The catch posts onError and
                // onFinish instead of a result, after onStart has already been posted.
                try {
                    ///开始时回调结果
                    HttpClientUtils.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onStart();
                            }
                        }
                    });
                    // Runs on the pool thread, with Integer.MAX_VALUE passed as the depth argument
                    // of FileUtils.dirSizeInDepth. The result is held in a final local so the
                    // posted Runnable can capture it.
                    final long dirSize = FileUtils.dirSizeInDepth(new File(archivePath), Integer.MAX_VALUE);
                    // onSuccess and onFinish run in one posted Runnable, so they arrive together
                    // and in that order once the size is known.
                    HttpClientUtils.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(dirSize);
                            }
                            if (callback != null) {
                                callback.onFinish();
                            }

                            // The success event carries no parameters and is reported even when
                            // callback is null.
                            Track.getInstance().reportCustomEvent(true,
                                    "gs-cloud-storage", "getLocalArchiveSize_onSuccess", "ArchiveManager", "1", null);
                        }
                    });
                } catch (final Exception e) {
                    // The exception is final so this anonymous Runnable can capture it. onError
                    // and onFinish are delivered in that order, and the message goes into the
                    // tracking params under "msg"; it may be null for an exception that has no
                    // message.
                    HttpClientUtils.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(e);
                            }
                            if (callback != null) {
                                callback.onFinish();
                            }
                            Map<String, String> params = new HashMap<>();
                            params.put("msg", e.getMessage());
                            Track.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                                    "getLocalArchiveSize_onError", "ArchiveManager", "1", params);
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches remote configuration and applies it to the static ApiConstants: a "domain" item
     * passes its values to updateDomains, and a "ping" item sets pingHost from its first value.
     * The caller sees onSuccess with null on code 0000, onFailure with the server message and code
     * otherwise, and onError for transport or parse errors.
     */
    public void initArchive(final ArchiveCallback<Void> callback) {
        // appId and channel are read from ApiConstants at this call, and the request's execute
        // delivers its events to the StringCallback below.
        new ArchiveConfigRequest(ApiConstants.appId, ApiConstants.channel)
                .execute(new StringCallback() {
                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                        Track.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                                "init_onStart", "ArchiveManager", "1", null);
                    }

                    @Override
                    public void onSuccess(Request request, String responseBody) {
                        // Gson parses the body into an ApiResponse whose data stays a raw
                        // JsonObject, so configItems can be pulled out by name below.
                        ApiResponse<JsonObject> resp;
                        try {
                            resp = new Gson().fromJson(responseBody,
                                    new TypeToken<ApiResponse<JsonObject>>() {
                                    }.getType());
                        } catch (Exception e) {
                            // A malformed body makes Gson throw. The exception is wrapped by
                            // HttpException.handleException for the callback, and the method
                            // returns without touching ApiConstants.
                            if (callback != null) {
                                callback.onError(HttpException.handleException(e));
                            }

                            Map<String, String> params = new HashMap<>();
                            params.put("msg", e.getMessage());
                            Track.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                                    "init_onError", "ArchiveManager", "1", params);
                            return;
                        }
                        // Gson returns null for an empty body instead of throwing, so that case
                        // needs its own check. It is reported to the callback as an
                        // IllegalStateException.
                        if (resp == null) {
                            if (callback != null) {
                                Map<String, String> params = new HashMap<>();
                                params.put("msg", "resp is null");
                                Track.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                                        "init_onError", "ArchiveManager", "1", params);
                                callback.onError(new IllegalStateException("network error"));
                            }
                            return;
                        }
                        // Success needs both code 0000 and a non-null data object. A 0000 response
                        // without data falls to the else branch and reaches onFailure with code
                        // 0000.
                        if ("0000".equals(resp.getCode()) && resp.getData() != null) {
                            JsonObject data = resp.getData();
                            JsonArray configItems = data.getAsJsonArray("configItems");
                            // getAsJsonArray yields null when configItems is absent. A missing or
                            // empty array leaves ApiConstants unchanged but still counts as
                            // success.
                            if (configItems != null && !configItems.isEmpty()) {
                                List<KeyValues> configItemList =
                                        new Gson().fromJson(configItems, new TypeToken<List<KeyValues>>() {
                                        }.getType());
                                // Items are applied in array order, and keys other than "domain"
                                // and "ping" are ignored. For example, an item with key "domain"
                                // and values [a, b] followed by one with key "ping" and values [h]
                                // passes [a, b] to updateDomains and sets pingHost to h.
                                for (KeyValues item : configItemList) {
                                    if ("domain".equals(item.getKey())) {
                                        ApiConstants.updateDomains(item.getValues());
                                    } else if ("ping".equals(item.getKey()) && !item.getValues().isEmpty()) {
                                        // Only the first ping value is used. A "ping" item with an
                                        // empty list is skipped by the isEmpty check, which keeps
                                        // get(0) from throwing IndexOutOfBoundsException.
                                        ApiConstants.pingHost = item.getValues().get(0);
                                    }
                                }

                            }
                            // onSuccess carries null; the outcome of this call is the change made
                            // to ApiConstants.
                            if (callback != null) {
                                callback.onSuccess(null);
                            }
                            Track.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                                    "init_onSuccess", "ArchiveManager", "1", null);
                        } else {
                            if (callback != null) {
                                callback.onFailure(resp.getMessage(), resp.getCode());
                            }
                            Map<String, String> params = new HashMap<>();
                            params.put("code", resp.getCode());
                            params.put("msg", resp.getMessage());
                            Track.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                                    "init_onFailure", "ArchiveManager", "1", params);
                        }
                    }

                    @Override
                    public void onError(Request request, final HttpException e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                        Map<String, String> params = new HashMap<>();
                        params.put("msg", e.getMessage());
                        Track.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                                "init_onError", "ArchiveManager", "1", params);
                    }

                    // When the library reports that it has switched to backup lines, updateDomains
                    // records them so the shared domain list follows the switch. Any other state
                    // is ignored.
                    @Override
                    public void switchLines(List<String> backLines, SwitchState state) {
                        if (state == SwitchState.SWITCHED) {
                            ApiConstants.updateDomains(backLines);
                        }
                    }

                    // The caller's onFinish is forwarded from the library's own onFinish, so its
                    // timing relative to success or error follows the request library.
                    @Override
                    public void onFinish() {
                        if (callback != null) {
                            callback.onFinish();
                        }
                        Track.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                                "init_onFinish", "ArchiveManager", "1", null);
                    }
                });
    }

    /**
     * Registers using the appId, channel, token, headers, remoteDirectory and timestamp held in
     * ApiConstants, read at call time. Unlike the other requests, two response codes count as
     * success, and there is no data to read.
     */
    public void registerArchive(final ArchiveCallback<Void> callback) {
        new ArchiveRegisterRequest(ApiConstants.appId, ApiConstants.channel, ApiConstants.token,
                ApiConstants.headers, ApiConstants.remoteDirectory, ApiConstants.timestamp)
                .execute(new StringCallback() {
                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                        Logger.d("ArchiveManager register onStart");
                        Track.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                                "register_onStart", "ArchiveManager", "1", null);
                    }

                    @Override
                    public void onSuccess(Request request, String responseBody) {
                        ApiResponse<Void> resp;
                        try {
                            resp = new Gson().fromJson(responseBody,
                                    new TypeToken<ApiResponse<Void>>() {
                                    }.getType());
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onError(HttpException.handleException(e));
                            }
                            Map<String, String> params = new HashMap<>();
                            params.put("msg", e.getMessage());
                            Track.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                                    "register_onError", "ArchiveManager", "1", params);
                            return;
                        }
                        // An empty body parses to null and is reported as an IllegalStateException
                        // rather than as a failure code.
                        if (resp == null) {
                            if (callback != null) {
                                Map<String, String> params = new HashMap<>();
                                params.put("msg", "resp is null");
                                Track.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                                        "register_onError", "ArchiveManager", "1", params);
                                callback.onError(new IllegalStateException("network error"));
                            }
                            return;
                        }
                        // both 0000 and 4103 count as success
                        switch (resp.getCode() == null ? "" : resp.getCode()) {
                            case "0000":
                            case "4103": {
                                if (callback != null) {
                                    callback.onSuccess(null);
                                }
                                Track.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                                        "register_onSuccess", "ArchiveManager", "1", null);
                                break;
                            }
                            // Any other code, including a missing one, lands here; a missing code
                            // is switched on as "" because a switch on a null String throws
                            // NullPointerException. onFailure then receives the raw code, which
                            // may be null.
                            default: {
                                if (callback != null) {
                                    callback.onFailure(resp.getMessage(), resp.getCode());
                                }
                                Map<String, String> params = new HashMap<>();
                                params.put("code", resp.getCode());
                                params.put("msg", resp.getMessage());
                                Track.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                                        "register_onFailure", "ArchiveManager", "1", params);
                                break;
                            }
                        }
                    }

                    // Transport errors reach the caller unchanged and are tracked as
                    // register_onError.
                    @Override
                    public void onError(Request request, final HttpException e) {
                        if (callback != null) {
                            callback.onError(e);
                        }

                        Map<String, String> params = new HashMap<>();
                        params.put("msg", e.getMessage());
                        Track.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                                "register_onError", "ArchiveManager", "1", params);
                    }

                    @Override
                    public void switchLines(List<String> backLines, SwitchState state) {
                        if (state == SwitchState.SWITCHED) {
                            ApiConstants.updateDomains(backLines);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (callback != null) {
                            callback.onFinish();
                        }
                        Track.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                                "register_onFinish", "ArchiveManager", "1", null);
                    }
                });
    }

    /**
     * Hands the upload to a pool thread. UploadCallback reposts each event through the delivery
     * poster, so the caller's callback runs there rather than on the task's thread.
     * UploadCallback also decides success from the server's code. fileSize and md5 are passed
     * through unchecked.
     */
    public void uploadArchive(final String fileName, final String localFilePath, long fileSize, String md5,
                              final ArchiveCallback<Void> callback) {
        // Every argument, including each ApiConstants value, is evaluated here when the task is
        // built, so later changes to ApiConstants do not reach a task already handed to the pool.
        RealTimeThreadPool.getInstance()
                .execute(new UploadArchiveTask(ApiConstants.channel, ApiConstants.token,
                        ApiConstants.headers, ApiConstants.remoteDirectory, ApiConstants.timestamp,
                        localFilePath, fileSize, ApiConstants.userId,
                        fileName, md5, new UploadCallback(this, callback)));
    }

    /**
     * Downloads fileName into localFilePath by handing a DownloadArchiveTask to
     * RealTimeThreadPool, and DownloadCallback reposts each task event through the delivery poster
     * with tracking. Unlike upload, success is passed on as the task reports it, with no server
     * code checked.
     */
    public void downloadArchive(final String fileName, final String localFilePath,
                                final ArchiveCallback<Void> callback) {
        // As with upload, the ApiConstants values are fixed when the task is constructed here.
        RealTimeThreadPool.getInstance()
                .execute(new DownloadArchiveTask(ApiConstants.channel, ApiConstants.token,
                        ApiConstants.headers, ApiConstants.remoteDirectory, ApiConstants.timestamp,
                        fileName, ApiConstants.userId,
                        localFilePath, new DownloadCallback(this, callback)));
    }

    /**
     * Deletes the remote archive named fileName through ArchiveDeleteRequest, which also receives
     * the fixed string "archive.zip" and the ApiConstants token, headers, directory, timestamp and
     * userId read at call time.
     */
    public void deleteArchive(final String fileName, final ArchiveCallback<Void> callback) {
        new ArchiveDeleteRequest(ApiConstants.appId, ApiConstants.channel,
                ApiConstants.token, ApiConstants.headers, ApiConstants.remoteDirectory,
                ApiConstants.timestamp, fileName, "archive.zip", ApiConstants.userId)
                .execute(new StringCallback() {
                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                        Track.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                                "deleteArchive_onStart", "ArchiveManager", "1", null);
                    }

                    @Override
                    public void onSuccess(Request request, String responseBody) {
                        ApiResponse<Void> resp;
                        try {
                            resp = new Gson().fromJson(responseBody,
                                    new TypeToken<ApiResponse<Void>>() {
                                    }.getType());
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onError(HttpException.handleException(e));
                            }
                            Map<String, String> params = new HashMap<>();
                            params.put("msg", e.getMessage());
                            Track.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                                    "deleteArchive_onError", "ArchiveManager", "1", params);
                            return;
                        }
                        // An empty body parses to null and becomes onError with an
                        // IllegalStateException.
                        if (resp == null) {
                            if (callback != null) {
                                callback.onError(new IllegalStateException("network error"));
                            }
                            return;
                        }
                        // Only the code is checked because ApiResponse<Void> has no data. Any
                        // other code, null included, goes to onFailure.
                        if ("0000".equals(resp.getCode())) {
                            if (callback != null) {
                                callback.onSuccess(null);
                            }
                            Track.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                                    "deleteArchive_onSuccess", "ArchiveManager", "1", null);
                        } else {
                            if (callback != null) {
                                callback.onFailure(resp.getMessage(), resp.getCode());
                            }
                            Map<String, String> params = new HashMap<>();
                            params.put("code", resp.getCode());
                            params.put("msg", resp.getMessage());
                            Track.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                                    "deleteArchive_onFailure", "ArchiveManager", "1", params);
                        }
                    }

                    @Override
                    public void onError(Request request, final HttpException e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                        Map<String, String> params = new HashMap<>();
                        params.put("msg", e.getMessage());
                        Track.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                                "deleteArchive_onError", "ArchiveManager", "1", params);
                    }

                    @Override
                    public void switchLines(List<String> backLines, SwitchState state) {
                        if (state == SwitchState.SWITCHED) {
                            ApiConstants.updateDomains(backLines);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (callback != null) {
                            callback.onFinish();
                        }
                        Track.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                                "deleteArchive_onFinish", "ArchiveManager", "1", null);
                    }
                });
    }

    /**
     * Lists the remote archives for ApiConstants.userId and returns the parsed "files" array as
     * ArchiveInfo objects. The array must hold at least two entries; a shorter or missing array is
     * reported through onError rather than onFailure, because the server code itself was 0000.
     */
    public void fetchRemoteArchiveInfo(final ArchiveCallback<List<ArchiveInfo>> callback) {
        new ArchiveListRequest(ApiConstants.appId, ApiConstants.channel,
                ApiConstants.token, ApiConstants.headers, ApiConstants.remoteDirectory,
                ApiConstants.timestamp, ApiConstants.userId)
                .execute(new StringCallback() {
                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                        Track.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                                "fetchRemoteArchiveInfo_onStart", "ArchiveManager", "1", null);
                    }

                    @Override
                    public void onSuccess(Request request, String responseBody) {
                        ApiResponse<JsonObject> resp;
                        try {
                            resp = new Gson().fromJson(responseBody,
                                    new TypeToken<ApiResponse<JsonObject>>() {
                                    }.getType());
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onError(HttpException.handleException(e));
                            }
                            Map<String, String> params = new HashMap<>();
                            params.put("msg", e.getMessage());
                            Track.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                                    "fetchRemoteArchiveInfo_onError", "ArchiveManager", "1", params);
                            return;
                        }
                        if (resp == null) {
                            if (callback != null) {
                                Map<String, String> params = new HashMap<>();
                                params.put("msg", "resp is null");
                                Track.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                                        "fetchRemoteArchiveInfo_onError", "ArchiveManager", "1", params);
                                callback.onError(new IllegalStateException("network error"));
                            }
                            return;
                        }
                        // As in initArchive, a 0000 response without data is routed to onFailure
                        // with code 0000.
                        if ("0000".equals(resp.getCode()) && resp.getData() != null) {
                            JsonObject data = resp.getData();
                            JsonArray infoArray = data.getAsJsonArray("files");
                            // For example, a files array with one entry triggers onError with an
                            // IllegalStateException, while an array with three entries passes all
                            // three to onSuccess and none is dropped.
                            if (infoArray != null && infoArray.size() >= 2) {
                                // Gson maps each array element to an ArchiveInfo by matching field
                                // names, and the list keeps the order of the array.
                                List<ArchiveInfo> infoList =
                                        new Gson().fromJson(infoArray, new TypeToken<List<ArchiveInfo>>() {
                                        }.getType());
                                if (callback != null) {
                                    callback.onSuccess(infoList);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onError(new IllegalStateException("result must has two element"));
                                }
                            }
                            Track.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                                    "fetchRemoteArchiveInfo_onSuccess", "ArchiveManager", "1", null);
                        } else {
                            // The message and code are passed on exactly as the server gave them,
                            // and either may be null.
                            if (callback != null) {
                                callback.onFailure(resp.getMessage(), resp.getCode());
                            }
                            Map<String, String> params = new HashMap<>();
                            params.put("code", resp.getCode());
                            params.put("msg", resp.getMessage());
                            Track.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                                    "fetchRemoteArchiveInfo_onFailure", "ArchiveManager", "1", params);
                        }
                    }

                    @Override
                    public void onError(Request request, final HttpException e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                        Map<String, String> params = new HashMap<>();
                        params.put("msg", e.getMessage());
                        Track.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                                "fetchRemoteArchiveInfo_onError", "ArchiveManager", "1", params);
                    }

                    @Override
                    public void switchLines(List<String> backLines, SwitchState state) {
                        if (state == SwitchState.SWITCHED) {
                            ApiConstants.updateDomains(backLines);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (callback != null) {
                            callback.onFinish();
                        }
                        Track.getInstance().reportCustomEvent(true, "gs-cloud-storage",
                                "fetchRemoteArchiveInfo_onFinish", "ArchiveManager", "1", null);
                    }
                });
    }
}
