/*
 * Exposes the cloud-save features as one shared object: init writes static settings, sets up the
 * router and starts ArchiveManager, and register or storeCredentials supply the credentials that
 * isConfigured checks. After that, open launches the archive screen through the router, and
 * upload, download, delete and fetchCloudInfo hand work to ArchiveManager. Each of these four
 * operations, and register, wraps the caller's ICallback<Bundle> in an anonymous ArchiveCallback
 * that turns success into a Bundle, turns a thrown error into a localized message paired with
 * "-11000", and forwards onFinish as onComplete. The application captured by init is shared with
 * those callbacks through getApplication, so init must run before any path that reads it. Every
 * public method except storeCredentials and getApplication first offers its arguments to
 * PatchProxy.proxy and returns early when the result is marked supported.
 */
package com.calvalio.progurad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.logger.Logger;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.base.trackingdata.Track;
import com.gs.base.mvp.ICallback;
import com.gs.base.res.ResMapping;
import com.gs.base.utils.ResourceUtil;
import com.gs.cloudstorage.archive.ArchiveManager;
import com.gs.cloudstorage.model.ArchiveInfo;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 云存档 SDK 入口
 */
public class CloudStorageFacade {

    /**
     * Set only by init, from activity.getApplication(); it stays null before init, and
     * applyThemeColor and the error callbacks read it, the callbacks through getApplication.
     */
    public Application application;
    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    public static volatile CloudStorageFacade instance = null;
    /**
     * Static hook passed to each PatchProxy.proxy call in the outer class; each anonymous callback
     * declares its own field of the same name, which hides this one inside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static CloudStorageFacade getInstance() {
        // When the proxy reports isSupported, its result is returned as the instance, and neither
        // the field nor the lock is touched.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10654, new Class[0],
                CloudStorageFacade.class);
        if (result.isSupported) {
            return (CloudStorageFacade) result.result;
        }
        // Double-checked locking: the unlocked check skips the lock once the instance exists, and
        // the second check inside the lock stops two threads that both saw null from creating two
        // instances.
        if (instance == null) {
            synchronized (CloudStorageFacade.class) {
                if (instance == null) {
                    instance = new CloudStorageFacade();
                }
            }
        }
        return instance;
    }

    /**
     * 是否已配置，只有配置好参数后才能启用云存档功能
     * @return 参数已配置返回 true，否则返回 false
     */
    public boolean isConfigured() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10658, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Configured only when both clientId and clientSecret are non-null and non-empty. In this
        // class, register and storeCredentials are the only methods that set them, and gameId is
        // not checked.
        return !TextUtils.isEmpty(ApiConstants.token) && !TextUtils.isEmpty(ApiConstants.headers);
    }

    /**
     * 初始化
     * @param activity activity
     * @param gameId gameID
     * @param gameVersion gameVersion
     * @param channelId channelId
     * @param cloudStorageServerURIs cloudStorageServerURIs
     */
    public void init(Activity activity, String gameId, String gameVersion, String channelId, List<String> cloudStorageServerURIs) {
        // When the proxy handles the call, the method returns with none of the static settings,
        // router, archive manager or tracking below set up.
        if (PatchProxy.proxy(new Object[]{activity, gameId, gameVersion, channelId, cloudStorageServerURIs}, this,
                changeQuickRedirect, false, 10655,
                new Class[]{Activity.class, String.class, String.class, String.class, List.class}, void.class).isSupported) {
            return;
        }
        // 静态变量绑定全局属性
        ApiConstants.channel = gameId;
        ApiConstants.userId = gameVersion;
        ApiConstants.remoteDirectory = channelId;

        // 初始化
        this.application = activity.getApplication();

        // 初始化路由
        Router.init(activity.getApplication());

        // 设置cloudStorageServerURIs
        ApiConstants.updateDomains(cloudStorageServerURIs);

        // 初始化
        ArchiveManager.getInstance().initArchive(null);

        // Event values are recorded as given; a null argument becomes a null map value, which
        // HashMap accepts.
        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("gameId", gameId);
        eventMap.put("gameVersion", gameVersion);
        eventMap.put("channelId", channelId);
        Track.getInstance().reportCustomEvent(true, "gs-cloud-storage", "init", "GSCloudStorage", "1", eventMap);
    }

    /**
     * 用户定制主题颜色
     * @param colorTheme colorTheme
     * @param colorThemeLight colorThemeLight
     */
    public void applyThemeColor(int colorTheme, int colorThemeLight) {
        // A supported proxy result skips both color registrations and the event.
        if (PatchProxy.proxy(new Object[]{colorTheme, colorThemeLight}, this, changeQuickRedirect, false, 10656,
                new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        // 主题色
        ResMapping.getInstance().register(application.getResources().getColor(ResourceUtil.getColorId(application, "cs_color_theme")), colorTheme);
        ResMapping.getInstance().register(application.getResources().getColor(ResourceUtil.getColorId(application, "cs_color_theme_light")), colorThemeLight);

        // Colors are logged as signed decimal ints, so an opaque value such as 0xFF0000FF is
        // recorded as "-16776961".
        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("colorTheme", String.valueOf(colorTheme));
        eventMap.put("colorThemeLight", String.valueOf(colorThemeLight));
        Track.getInstance().reportCustomEvent(true, "gs-cloud-storage", "applyThemeColor", "GSCloudStorage", "1", eventMap);
    }

    /**
     *  注册
     * @param clientId clientId
     * @param clientSecret clientSecret
     * @param user user
     * @param callback callback
     */
    public void register(String clientId, String clientSecret, Map<String, String> user, final ICallback<Bundle> callback) {
        // When the proxy handles the call, the credentials are not stored and the callback is
        // never invoked.
        if (PatchProxy.proxy(new Object[]{clientId, clientSecret, user, callback}, this, changeQuickRedirect, false, 10657,
                new Class[]{String.class, String.class, Map.class, ICallback.class}, void.class).isSupported) {
            return;
        }
        // 静态变量绑定全局属性
        ApiConstants.token = clientId;
        ApiConstants.headers = clientSecret;
        ApiConstants.timestamp = user;

        // 注册
        ArchiveManager.getInstance().registerArchive(new ArchiveCallback() {
            // Instance field that hides the outer static changeQuickRedirect; every proxy call
            // inside this callback passes this one.
            public ChangeQuickRedirect changeQuickRedirect;

            /**
             * 成功
             * @param s s
             */
            public void handleSuccess(Void s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 10664, new Class[]{Void.class},
                        void.class).isSupported) {
                    return;
                }
                // Registration carries no payload, so the caller receives a new empty Bundle
                // rather than null.
                callback.onSuccess(new Bundle());
            }

            /**
             * 失败
             * @param t throwable
             */
            @Override
            public void onError(Throwable t) {
                if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 10666,
                        new Class[]{Throwable.class}, void.class).isSupported) {
                    return;
                }
                // The failure text is looked up by resource name through the application set in
                // init, once for the toast and again for the callback, which gets that text as its
                // first argument and "-11000" as its second.
                ToastUtils.showToast(CloudStorageFacade.getApplication(CloudStorageFacade.this), CloudStorageFacade.getApplication(CloudStorageFacade.this).getString(ResourceUtil.getStringId(CloudStorageFacade.getApplication(CloudStorageFacade.this), "cs_archive_failed_to_initialize")));
                callback.onFailure(CloudStorageFacade.getApplication(CloudStorageFacade.this).getString(ResourceUtil.getStringId(CloudStorageFacade.getApplication(CloudStorageFacade.this), "cs_archive_failed_to_initialize")), "-11000");
            }

            /**
             * 失败
             * @param code code
             * @param desc desc
             */
            @Override
            public void onFailure(String code, String desc) {
                if (PatchProxy.proxy(new Object[]{code, desc}, this, changeQuickRedirect, false, 10665,
                        new Class[]{String.class, String.class}, void.class).isSupported) {
                    return;
                }
                // The toast joins code and desc with a full-width colon only when desc is
                // non-empty: code "E1" with desc "denied" shows "E1：denied", while a null or empty
                // desc shows just "E1".
                ToastUtils.showToast(CloudStorageFacade.getApplication(CloudStorageFacade.this), code + (TextUtils.isEmpty(desc) ? "" : "：" + desc));
                callback.onFailure(code, desc);
            }
            /**
             * 完成
             */
            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10667, new Class[0], void.class).isSupported) {
                    return;
                }
                // This is the only place the caller's onComplete is reached, so completion is
                // reported only when ArchiveManager calls onFinish.
                callback.onComplete();
            }

            /**
             * 开始
             */
            @Override
            public void onStart() {

            }

            /**
             * 成功
             * @param s s
             */
            @Override
            public void onSuccess(Object s) {
                // The cast in handleSuccess succeeds only when s is null, the sole value a Void
                // reference can hold; any other object throws ClassCastException before the caller
                // hears of success.
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 10668,
                        new Class[]{Object.class}, void.class).isSupported) {
                    return;
                }
                handleSuccess((Void) s);
            }
        });

        // Reported on every call that gets past the proxy check, with no parameters and regardless
        // of how the registration turns out.
        Track.getInstance().reportCustomEvent(true, "gs-cloud-storage", "register", "GSCloudStorage", "1", null);
    }

    /**
     * 储存凭证
     * @param clientId clientId
     * @param clientSecret clientSecret
     * @param user user
     */
    public void storeCredentials(String clientId, String clientSecret, Map<String, String> user) {
        // Sets the same three static fields as register but skips the proxy check, the server
        // registration and tracking; with non-empty values this alone makes isConfigured return
        // true.
        ApiConstants.token = clientId;
        ApiConstants.headers = clientSecret;
        ApiConstants.timestamp = user;
    }

    /**
     * 开启云存档界面
     * @param loggedUserName loggedUserName
     * @param localRankedDataInfo localRankedDataInfo
     * @param localMetadata localMetadata
     */
    public void open(String loggedUserName, String localRankedDataInfo, long localMetadata) {
        // A supported proxy result means no screen opens and nothing is tracked.
        if (PatchProxy.proxy(new Object[]{loggedUserName, localRankedDataInfo, localMetadata}, this, changeQuickRedirect,
                false, 10659, new Class[]{String.class, String.class, long.class}, void.class).isSupported) {
            return;
        }
        // Parameters travel under extra keys that differ from their names: loggedUserName as
        // localFilePath, localRankedDataInfo as localArchiveDesc, localMetadata as
        // localArchiveTime; Router.init runs in init.
        Router.getInstance().build("/gs_cloud_storage/ArchiveManagerActivity")
                .withString("localFilePath", loggedUserName)
                .withString("localArchiveDesc", localRankedDataInfo)
                .withLong("localArchiveTime", localMetadata)
                .navigation();

        // The event uses the same keys as the extras; the long is stored as decimal text, so 42
        // becomes "42".
        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("localFilePath", loggedUserName);
        eventMap.put("localArchiveDesc", localRankedDataInfo);
        eventMap.put("localArchiveTime", String.valueOf(localMetadata));
        Track.getInstance().reportCustomEvent(true, "gs-cloud-storage", "open", "GSCloudStorage", "1", eventMap);
    }

    /**
     *  上传
     * @param localFilePath localFilePath
     * @param localArchiveDesc localArchiveDesc
     * @param localArchiveTime localArchiveTime
     * @param archiveNumber archiveNumber
     * @param callback callback
     */
    public void upload(String localFilePath, String localArchiveDesc, long localArchiveTime, String archiveNumber, final ICallback<Bundle> callback) {
        // When the proxy handles the call, no upload starts and the callback is never called.
        if (PatchProxy.proxy(new Object[]{localFilePath, localArchiveDesc, localArchiveTime, archiveNumber, callback}, this,
                changeQuickRedirect, false, 10660,
                new Class[]{String.class, String.class, long.class, String.class, ICallback.class}, void.class).isSupported) {
            return;
        }
        // archiveNumber goes to uploadArchive but, unlike the other arguments, is left out of the
        // tracked event below.
        ArchiveManager.getInstance().uploadArchive(localFilePath, localArchiveDesc, localArchiveTime, archiveNumber, new ArchiveCallback() {
            // Hides the outer static field, as in register's callback, so the proxy calls below
            // pass this instance field.
            public ChangeQuickRedirect changeQuickRedirect;

            /**
             * 成功
             * @param s s
             */
            public void handleSuccess(Void s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 10670, new Class[]{Void.class},
                        void.class).isSupported) {
                    return;
                }
                // Upload success carries no data, so an empty Bundle is delivered.
                callback.onSuccess(new Bundle());
            }

            /**
             * 失败
             * @param t throwable
             */
            @Override
            public void onError(Throwable t) {
                if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 10672,
                        new Class[]{Throwable.class}, void.class).isSupported) {
                    return;
                }
                // A thrown error is reported with the upload-failure text, looked up through the
                // application from init, first and "-11000" second; unlike register, no toast is
                // shown.
                callback.onFailure(CloudStorageFacade.getApplication(CloudStorageFacade.this).getString(ResourceUtil.getStringId(CloudStorageFacade.getApplication(CloudStorageFacade.this), "cs_archive_failed_to_upload")), "-11000");
            }

            /**
             * 失败
             * @param code code
             * @param desc desc
             */
            @Override
            public void onFailure(String code, String desc) {
                if (PatchProxy.proxy(new Object[]{code, desc}, this, changeQuickRedirect, false, 10671,
                        new Class[]{String.class, String.class}, void.class).isSupported) {
                    return;
                }
                // Server failures pass through in the same order and, unlike register, without a
                // toast.
                callback.onFailure(code, desc);
            }

            /**
             * 完成
             */
            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10673, new Class[0], void.class).isSupported) {
                    return;
                }
                // Logged before onComplete, so the line is written even if the caller's onComplete
                // throws.
                Logger.d("ArchiveManager upload onFinish");
                callback.onComplete();
            }

            /**
             * 开始
             */
            @Override
            public void onStart() {
                // Only logs; the caller's ICallback is not told that the upload started.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10669, new Class[0], void.class).isSupported) {
                    return;
                }
                Logger.d("ArchiveManager upload onStart");
            }

            /**
             * 成功
             * @param s s
             */
            @Override
            public void onSuccess(Object s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 10674,
                        new Class[]{Object.class}, void.class).isSupported) {
                    return;
                }
                // As in register, the cast accepts only null; any other object throws
                // ClassCastException.
                handleSuccess((Void) s);
            }
        });

        // The keys here are archiveDesc and archiveTime, not the localArchive names used by open,
        // so the two events report these values under different field names.
        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("localFilePath", localFilePath);
        eventMap.put("archiveDesc", localArchiveDesc);
        eventMap.put("archiveTime", String.valueOf(localArchiveTime));
        Track.getInstance().reportCustomEvent(true, "gs-cloud-storage", "upload", "GSCloudStorage", "1", eventMap);
    }

    /**
     * 下载
     * @param archiveNumber archiveNumber
     * @param localFilePath localFilePath
     * @param callback callback
     */
    public void download(String archiveNumber, String localFilePath, final ICallback<Bundle> callback) {
        if (PatchProxy.proxy(new Object[]{archiveNumber, localFilePath, callback}, this, changeQuickRedirect, false, 10661,
                new Class[]{String.class, String.class, ICallback.class}, void.class).isSupported) {
            return;
        }
        // Arguments go in the order archiveNumber, localFilePath; swapping them would still
        // compile since both are Strings.
        ArchiveManager.getInstance().downloadArchive(archiveNumber, localFilePath, new ArchiveCallback() {
            public ChangeQuickRedirect changeQuickRedirect;

            /**
             * 成功
             * @param s s
             */
            public void handleSuccess(Void s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 10676, new Class[]{Void.class},
                        void.class).isSupported) {
                    return;
                }
                // Download success carries no data, so an empty Bundle is delivered.
                callback.onSuccess(new Bundle());
            }

            /**
             * 失败
             * @param t throwable
             */
            @Override
            public void onError(Throwable t) {
                if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 10678,
                        new Class[]{Throwable.class}, void.class).isSupported) {
                    return;
                }
                // A thrown error becomes the download-failure text paired with "-11000", with no
                // toast.
                callback.onFailure(CloudStorageFacade.getApplication(CloudStorageFacade.this).getString(ResourceUtil.getStringId(CloudStorageFacade.getApplication(CloudStorageFacade.this), "cs_archive_failed_to_download")), "-11000");
            }

            /**
             * 失败
             * @param code code
             * @param desc desc
             */
            @Override
            public void onFailure(String code, String desc) {
                if (PatchProxy.proxy(new Object[]{code, desc}, this, changeQuickRedirect, false, 10677,
                        new Class[]{String.class, String.class}, void.class).isSupported) {
                    return;
                }
                // Server failures pass through unchanged.
                callback.onFailure(code, desc);
            }

            /**
             * 完成
             */
            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10679, new Class[0], void.class).isSupported) {
                    return;
                }
                Logger.d("ArchiveManager download onFinish");
                // onComplete follows the log line, as in upload.
                callback.onComplete();
            }

            /**
             * 开始
             */
            @Override
            public void onStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10675, new Class[0], void.class).isSupported) {
                    return;
                }
                // Only logs; the caller is not told that the download started.
                Logger.d("ArchiveManager download onStart");
            }

            /**
             * 成功
             * @param s s
             */
            @Override
            public void onSuccess(Object s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 10680,
                        new Class[]{Object.class}, void.class).isSupported) {
                    return;
                }
                // The cast accepts only null, the one value of type Void.
                handleSuccess((Void) s);
            }
        });

        Map<String, String> eventMap = new HashMap<String, String>();
        // archiveNumber is tracked under the key archiveId.
        eventMap.put("archiveId", archiveNumber);
        eventMap.put("localFilePath", localFilePath);
        Track.getInstance().reportCustomEvent(true, "gs-cloud-storage", "download", "GSCloudStorage", "1", eventMap);
    }

    /**
     * 删除
     * @param archiveNumber archiveNumber
     * @param callback callback
     */
    public void delete(String archiveNumber, final ICallback<Bundle> callback) {
        if (PatchProxy.proxy(new Object[]{archiveNumber, callback}, this, changeQuickRedirect, false, 10662,
                new Class[]{String.class, ICallback.class}, void.class).isSupported) {
            return;
        }
        // Only the archive identifier is sent; the result comes back through a callback adapter
        // shaped like the upload and download ones.
        ArchiveManager.getInstance().deleteArchive(archiveNumber, new ArchiveCallback() {
            public ChangeQuickRedirect changeQuickRedirect;

            /**
             * 成功
             * @param s s
             */
            public void handleSuccess(Void s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 10682, new Class[]{Void.class},
                        void.class).isSupported) {
                    return;
                }
                callback.onSuccess(new Bundle());
            }

            /**
             * 失败
             * @param t throwable
             */
            @Override
            public void onError(Throwable t) {
                if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 10684,
                        new Class[]{Throwable.class}, void.class).isSupported) {
                    return;
                }
                // A thrown error becomes the delete-failure text paired with "-11000", with no
                // toast.
                callback.onFailure(CloudStorageFacade.getApplication(CloudStorageFacade.this).getString(ResourceUtil.getStringId(CloudStorageFacade.getApplication(CloudStorageFacade.this), "cs_archive_failed_to_delete")), "-11000");
            }

            /**
             * 失败
             * @param code code
             * @param desc desc
             */
            @Override
            public void onFailure(String code, String desc) {
                if (PatchProxy.proxy(new Object[]{code, desc}, this, changeQuickRedirect, false, 10683,
                        new Class[]{String.class, String.class}, void.class).isSupported) {
                    return;
                }
                // Server failures pass through unchanged.
                callback.onFailure(code, desc);
            }

            /**
             * 完成
             */
            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10685, new Class[0], void.class).isSupported) {
                    return;
                }
                Logger.d("ArchiveManager delete onFinish");
                // onComplete follows the log line, as in the other operations.
                callback.onComplete();
            }

            /**
             * 开始
             */
            @Override
            public void onStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10681, new Class[0], void.class).isSupported) {
                    return;
                }
                Logger.d("ArchiveManager delete onStart");
            }

            /**
             * 成功
             * @param s s
             */
            @Override
            public void onSuccess(Object s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 10686,
                        new Class[]{Object.class}, void.class).isSupported) {
                    return;
                }
                // The cast accepts only null, the one value of type Void.
                handleSuccess((Void) s);
            }
        });

        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("archiveId", archiveNumber);
        // Tracked with archiveId only.
        Track.getInstance().reportCustomEvent(true, "gs-cloud-storage", "delete", "GSCloudStorage", "1", eventMap);
    }


    /**
     * 拉取云端信息
     * @param callback  callback
     */
    public void fetchCloudInfo(final ICallback<Bundle> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 10663, new Class[]{ICallback.class},
                void.class).isSupported) {
            return;
        }
        // Unlike the other operations, success here carries a list, which handleSuccess serializes
        // for the caller.
        ArchiveManager.getInstance().fetchRemoteArchiveInfo(new ArchiveCallback() {
            // Hides the outer static field; the proxy calls in this callback pass this instance
            // field.
            public ChangeQuickRedirect changeQuickRedirect;

            /**
             * 成功
             * @param list list
             */
            public void handleSuccess(List<ArchiveInfo> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 10688,
                        new Class[]{List.class}, void.class).isSupported) {
                    return;
                }
                // A null list yields onSuccess(null) rather than a Bundle, so callers must handle
                // a null Bundle; an empty list still gives a Bundle whose archiveInfo is "[]".
                if (list == null) {
                    callback.onSuccess(null);
                } else {
                    Bundle bundle = new Bundle();
                    // Gson writes the list as JSON array text, one element per ArchiveInfo, under
                    // the key archiveInfo.
                    bundle.putString("archiveInfo", new Gson().toJson(list));
                    callback.onSuccess(bundle);
                }
            }

            /**
             * 失败
             * @param t throwable
             */
            @Override
            public void onError(Throwable t) {
                if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 10690,
                        new Class[]{Throwable.class}, void.class).isSupported) {
                    return;
                }
                // A thrown error becomes the fetch-info failure text paired with "-11000", with no
                // toast.
                callback.onFailure(CloudStorageFacade.getApplication(CloudStorageFacade.this).getString(ResourceUtil.getStringId(CloudStorageFacade.getApplication(CloudStorageFacade.this), "cs_archive_failed_to_fetch_info")), "-11000");
            }

            /**
             * 失败
             * @param code code
             * @param desc desc
             */
            @Override
            public void onFailure(String code, String desc) {
                if (PatchProxy.proxy(new Object[]{code, desc}, this, changeQuickRedirect, false, 10689,
                        new Class[]{String.class, String.class}, void.class).isSupported) {
                    return;
                }
                // Server failures pass through unchanged.
                callback.onFailure(code, desc);
            }

            /**
             * 完成
             */
            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10691, new Class[0], void.class).isSupported) {
                    return;
                }
                Logger.d("ArchiveManager fetchCloudInfo onFinish");
                callback.onComplete();
            }

            /**
             * 开始
             */
            @Override
            public void onStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10687, new Class[0], void.class).isSupported) {
                    return;
                }
                Logger.d("ArchiveManager fetchCloudInfo onStart");
            }

            /**
             * 成功
             * @param list list
             */
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 10692,
                        new Class[]{Object.class}, void.class).isSupported) {
                    return;
                }
                // Because of erasure the cast checks only that list is null or a List; element
                // types are not checked, and handleSuccess hands the list to Gson as it is.
                handleSuccess((List<ArchiveInfo>) list);
            }
        });

        // Tracked with no parameters.
        Track.getInstance().reportCustomEvent(true, "gs-cloud-storage", "fetchCloudInfo", "GSCloudStorage", "1", null);
    }

    /**
     * 获取 Application
     * @param app app
     * @return app
     */
    public static Application getApplication(CloudStorageFacade app) {
        // Static accessor the callbacks call with CloudStorageFacade.this; it returns null until
        // init has run and throws when app is null.
        return app.application;
    }
}
