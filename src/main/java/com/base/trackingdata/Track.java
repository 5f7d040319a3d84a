/*
 * Collects analytics events from app code and turns each into a TrackModel. It hands each model to
 * the TrackActions singleton, or holds it in cacheTrack until setup finishes. The shared Track
 * comes from getInstance, whose constructor records the start time, builds the track id and starts
 * the EventMessageLooper. The delegate-based init then loads the persisted config, stores product,
 * channel and server identifiers in static fields, drains the held events and sets isInit. Most
 * report methods funnel into a toTrack overload that copies the caller's map, adds extra keys,
 * builds the model with formatData and routes it by isInit and isOpenLocal. Nearly every method
 * first offers its arguments to PatchProxy.proxy and returns that result instead when isSupported
 * is set.
 */
package com.base.trackingdata;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.api.TrackApi;
import com.base.trackingdata.common.TrackBaseInfoDelegate;
import com.base.trackingdata.config.TrackConfig;
import com.base.trackingdata.config.TrackConfigHelper;
import com.base.trackingdata.constants.GlobeContext;
import com.base.trackingdata.constants.LogLevel;
import com.base.trackingdata.constants.TrackConstants;
import com.base.trackingdata.constants.TrackType;
import com.base.trackingdata.dispather.BaseAPI;
import com.base.trackingdata.dispather.TrackActions;
import com.base.trackingdata.http.HttpClientUtils;
import com.base.trackingdata.http.StringCallback;
import com.base.trackingdata.model.TrackModel;
import com.base.trackingdata.mq.EventMessage;
import com.base.trackingdata.mq.EventMessageLooper;
import com.base.trackingdata.mq.EventMessageQueue;
import com.base.trackingdata.report.ReportTrackInfo;
import com.base.track.storage.database.BaseBean;
import com.base.trackingdata.storage.database.DbDataHelper;
import com.base.trackingdata.storage.presistent.RemoteSDKConfig;
import com.base.trackingdata.storage.presistent.config.PersistentLoader;
import com.base.trackingdata.utils.NetworkUtils;
import com.base.trackingdata.utils.TestPrintCallback;
import com.base.trackingdata.utils.TrackId;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 统一上报入口
 */
public class Track implements BaseAPI {
    /**
     * Passed to every PatchProxy.proxy call in this class; the instance methods also pass this,
     * the static ones pass null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set to true only at the end of the full init, after the persisted config is loaded and
     * cacheTrack is drained. Until then every toTrack overload holds models in cacheTrack instead
     * of forwarding them, and a second full init returns early once it is true.
     */
    public static boolean isInit = false;

    public static String track_id = "";
    /**
     * Starts as "0" until trackLogin replaces it, and is passed to TrackApi.getConfig when the
     * remote config is fetched.
     */
    public static String user_id = "0";
    public static String open_id = "0";


    /**
     * Checked by every toTrack overload once isInit is true: when false, a finished model is
     * dropped rather than forwarded. Init and resetSwitchState overwrite it, and update skips
     * rebuilding the device map when it is false.
     */
    public static boolean isOpenLocal = true;
    /**
     * Turned on by reportLocal and set by resetSwitchState; both queue an EventMessage on
     * EventMessageQueue whenever this ends up true.
     */
    public static boolean isOpenRemote = false;
    public static boolean isEncrypt = false;
    public static String sdkVer;
    public static String sdkType;
    public static String merchatId;
    public static String channelId;
    public static String serverId;
    public static String appId;
    public static String appStartTime = "";

    /**
     * Replaced by setTrackConfig from the persisted config during init and again whenever a remote
     * config response parses successfully; the constructor starts it as an empty TrackConfig.
     */
    public static TrackConfig trackConfig;
    /**
     * Loaded from PersistentLoader under the key TRACK_CONFIG during init, and used there to build
     * trackConfig.
     */
    public static RemoteSDKConfig remoteSDKConfig;
    public Object object;
    public static Class<?> trackClazz = null;
    public static Track track = null;
    //解耦上报逻辑
    public static TrackActions trackActions = null;
    public static String proid;
    //业务埋点通用上传的公共信息
    public static Map<String, String> commonSystemDevice;

    public static String reportUrl;
    public static String trackConfigUrl;

    public static Application mContext;
    public static TrackBaseInfoDelegate mDelegate;

    public static TestPrintCallback mPrintCallback;

    /**
     * Holds models reported before init completes, in arrival order. It is a synchronized list
     * because toTrack may add from any calling thread while reportCacheTrack drains it.
     */
    public static List<TrackModel> cacheTrack = Collections.synchronizedList(new ArrayList<>());

    /**
     * The four level flags below start true and only the matching setter can turn one off, by
     * passing "0"; nothing in this class turns them back on.
     */
    public static boolean logLevelDispensable = true;
    public static boolean logLevelNormal = true;
    public static boolean logLevelImportant = true;
    public static boolean logLevelFull = true;
    public static boolean logWhiteList = false;

    public static boolean reportDeviceInfo = true;//是否上传系统信息和设备信息
    public static boolean reportCustomDeviceInfo = true;
    public static boolean reportDeviceInfoOnlyInit = true;


    public boolean contentProviderInitFlag;

    public static String networkType = "";
    /**
     * Milliseconds at the first Track construction; the "time" values in product events are
     * measured from here, so a value of 0 means no Track has been built yet.
     */
    public static long start_time = 0; //app启动的start时间戳

    public static boolean isSample = true; //是否接受日志

    public static String WHITE_EVENT_ID = ""; //是否接受的指定日志

    public void setTestPrintCallback(TestPrintCallback printCallback){
        mPrintCallback = printCallback;
    }

    //BI状态收集
    public static String biReportUrl = "";
    public static String biConfigUrl = "";

    /**
     * Maps a page name to the moment its stage began, set by reportProductEvent when an event id
     * starts with "<page>.start". It is a plain HashMap, so concurrent product reports share it
     * without locking.
     */
    public static HashMap<String, Long> stage_times = new HashMap<String, Long>();

    @Override
    public boolean isAutoTrackEnabled() {
        return false;
    }

    /**
     * The guard keeps start_time from the first construction only, so getInstance reuse or a
     * second construction never resets the timeline. Building the track id and starting the looper
     * here means queue messages put later by reportLocal have a running consumer.
     */
    public Track() {
        if (start_time == 0) {
            start_time = System.currentTimeMillis();
        }
        TrackId.buildTrackId();
        EventMessageLooper.getInstance().startLooper();
        trackConfig = new TrackConfig();
        trackActions = TrackActions.getInstance();
    }

    public static RemoteSDKConfig getRemoteSDKConfig() {
        return remoteSDKConfig;
    }


    /**
     * Reads the newest stored row for the page from DbDataHelper and copies its columns into a
     * JSON object under fixed keys. Any exception during the lookup or while building the JSON is
     * swallowed and the method returns null.
     */
    public String queryLatestBean(Context context, String pageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, pageName}, this, changeQuickRedirect, false, 10251, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            BaseBean baseBean = DbDataHelper.getInstance().queryLatestBean(context, pageName);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("logid", baseBean.logid);
            jsonObject.put("trackDetail", baseBean.trackDetail);
            jsonObject.put("eventId", baseBean.eventId);
            jsonObject.put("pageName", baseBean.pageName);
            jsonObject.put("logType", baseBean.logType);
            jsonObject.put("user_id", baseBean.user_id);
            jsonObject.put("deviceInfo", baseBean.deviceInfo);
            jsonObject.put("logLevel", baseBean.logLevel);
            jsonObject.put("trace_id", baseBean.trace_id);
            jsonObject.put("server_id", baseBean.server_id);
            jsonObject.put("game_id", baseBean.game_id);
            jsonObject.put("sdk_ver", baseBean.sdk_ver);
            jsonObject.put("app_id", baseBean.app_id);
            jsonObject.put("model_name", baseBean.model_name);
            jsonObject.put("is_focus", baseBean.is_focus);
            jsonObject.put("trackSn", baseBean.trackSn);
            jsonObject.put("Uploaded", baseBean.Uploaded);
            jsonObject.put("isWrite", baseBean.isWrite);
            return jsonObject.toString();
        } catch (Exception e) {
        }
        return null;
    }

    public static void formatCommonDeviceInfo() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10219, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Replaces the shared map with a new empty HashMap; models already formatted keep the
        // previous map object.
        commonSystemDevice = new HashMap<>();
    }

    public static String getAppStartTime() {
        return appStartTime;
    }

    public static void setAppStartTime(String appStartTime) {
        Track.appStartTime = appStartTime;
    }


    /**
     * 返回单例
     */
    public static synchronized Track getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10220, new Class[0], Track.class);
        if (result.isSupported) {
            return (Track) result.result;
        }
        if (null == track) track = new Track();
        return track;
    }


    public static synchronized Track getInstance(Application contextIn) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contextIn}, null, changeQuickRedirect, true, 10221, new Class[]{Application.class}, Track.class);
        if (result.isSupported) {
            return (Track) result.result;
        }
        // Only the call that creates the instance stores the context; on later calls contextIn is
        // ignored and the existing instance is returned.
        if (null == track) {
            GlobeContext.setGlobeContext(contextIn);
            track = new Track();
            mContext = contextIn;
        }
        return track;
    }


    /**
     * Fetches the remote tracking config asynchronously and, on a parseable reply, both persists
     * it through TrackConfigHelper.updateLocalConfig and makes it the active trackConfig. The
     * remoteSDKConfig parameter here shadows the static field of the same name, and is what the
     * callback writes into.
     */
    public static void getTrackConfig(String product_id, String gameId, String merchant_id, String channel_id, String server_id, String udid, final RemoteSDKConfig remoteSDKConfig) {
        if (PatchProxy.proxy(new Object[]{product_id, gameId, merchant_id, channel_id, server_id, udid, remoteSDKConfig}, null, changeQuickRedirect, true, 10222, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, RemoteSDKConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // The current time in milliseconds, turned into a string by concatenation with "", is sent
        // along with the request.
        String strTime = "" + System.currentTimeMillis();
        TrackApi.getConfig(product_id, gameId, merchant_id, channel_id, user_id, udid, server_id, strTime, new StringCallback() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override // com.base.trackingdata.http.StringCallback
            public void onSuccess(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 10253, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (null != response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        TrackConfig config = new TrackConfig();
                        // The payload sits as a string or object under "data"; optString yields ""
                        // when a key is missing, and new JSONObject("") then throws, which the
                        // catch below swallows, leaving trackConfig unchanged.
                        JSONObject data = new JSONObject(jsonObject.optString("data"));
                        config.setBatch_count(data.optString("batchCount"));
                        config.setCache_threshold(data.optString("cacheThreshold"));
                        config.setInterval(data.optString("interval"));
                        config.setLocal_factor(data.optString("localFactor"));
                        config.setLog_enable(data.optString("logEnable"));
                        config.setLog_stale(data.optString("logStale"));
                        config.setLocal_max_count(data.optString("localMaxCount"));
                        config.setWifi_only(data.optString("wifiOnly"));
                        config.setCache_threshold(data.optString("cacheThreshold"));
                        config.setLog_level(data.optString("logLevel"));
                        config.setMaxinterval(data.optString("maxinterval"));
                        // Each call to getRemoteTrackConfig converts the parsed config again, once
                        // for persisting and once for the active config; any exception in either
                        // step leaves the previous trackConfig in place.
                        TrackConfigHelper.updateLocalConfig(TrackConfigHelper.getRemoteTrackConfig(config), remoteSDKConfig);
                        setTrackConfig(TrackConfigHelper.getRemoteTrackConfig(config));
                    } catch (Exception e) {
                    }
                }
            }

            // A failed request is ignored, so the config loaded from persistence at init stays
            // active.
            @Override // com.base.trackingdata.http.StringCallback
            public void onError(Exception e) {
            }
        });
    }


    public static TrackConfig getTrackConfig() {
        return trackConfig;
    }


    public static void setTrackConfig(TrackConfig config) {
        trackConfig = config;
    }

    /**
     * Builds one TrackModel from the arguments and stamps it with the current time in
     * milliseconds. A null detail map becomes a new empty map so the extension is never null, and
     * the shared commonSystemDevice reference is attached. The method is static and synchronized
     * on the class, so it also serializes with the getInstance overloads.
     */
    public static synchronized TrackModel formatData(boolean isUpfront, String page_name, String model_name, String event_id, String log_level, Map<String, String> trackDetail, String log_type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isUpfront ? (byte) 1 : (byte) 0), page_name, model_name, event_id, log_level, trackDetail, log_type}, null, changeQuickRedirect, true, 10250, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class, String.class}, TrackModel.class);
        if (result.isSupported) {
            return (TrackModel) result.result;
        }
        TrackModel trackModel = new TrackModel();

        trackModel.setForce(isUpfront);
        trackModel.setEvent_id(event_id);

        if (null != trackDetail) {
            trackModel.setExtension(trackDetail);
        } else {
            trackModel.setExtension(new HashMap<>());
        }
        trackModel.setPage_name(page_name);
        trackModel.setModel_name(model_name);
        trackModel.setTrackType(log_type);
        trackModel.setLogLevel(log_level);

        trackModel.setCommonDeviceInfo(commonSystemDevice);
        trackModel.setLogTime(System.currentTimeMillis());
        return trackModel;
    }

    public static void reportLocal() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Turning isOpenRemote on before queuing the message means anything reading the flag while
        // handling the message already sees it set.
        isOpenRemote = true;
        EventMessageQueue.getInstance().put(new EventMessage(2));
    }

    /**
     * Overwrites the three switches together. When the sender switch is on, it also queues an
     * EventMessage, and any exception from putting it on the queue is swallowed.
     */
    public static void resetSwitchState(boolean is_open_track, boolean is_open_sender, boolean is_open_encrypt) {
        if (PatchProxy.proxy(new Object[]{new Byte(is_open_track ? (byte) 1 : (byte) 0), new Byte(is_open_sender ? (byte) 1 : (byte) 0), new Byte(is_open_encrypt ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 10216, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        isOpenLocal = is_open_track;
        isOpenRemote = is_open_sender;
        isEncrypt = is_open_encrypt;
        if (isOpenRemote) {
            try {
                EventMessageQueue.getInstance().put(new EventMessage(2));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Stores the three device-reporting switches as given, with no queue message and no proxy
     * check.
     */
    public static void resetDeviceState(boolean is_report_system_info, boolean is_report_device_info, boolean is_update_device_info) {
        reportDeviceInfo = is_report_system_info;
        reportCustomDeviceInfo = is_report_device_info;
        reportDeviceInfoOnlyInit = is_update_device_info;
    }

    /**
     * Rebuilds the shared device map only while local tracking is on; with it off, the current map
     * stays as it is.
     */
    public void update() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10218, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isOpenLocal) {
            formatCommonDeviceInfo();
        }
    }

    /**
     * Works only when both arguments are non-null; otherwise nothing is stored and no setup runs.
     * Every identifier and URL is pulled from the delegate, and the current static isEncrypt value
     * is passed through, so encryption is not taken from the delegate.
     */
    public void init(Application application, TrackBaseInfoDelegate delegate) {
        if (PatchProxy.proxy(new Object[]{application, delegate}, this, changeQuickRedirect, false, 10212, new Class[]{Application.class, TrackBaseInfoDelegate.class}, Void.TYPE).isSupported) {
            return;
        }
        if (application!=null&&delegate!=null){
            mContext = application;
            mDelegate = delegate;

            init(delegate.enableReport(), mContext, delegate.getConfigUrl(),
                    delegate.getReportUrl(), delegate.getProductId(), delegate.getBuvid(), delegate.getGameId(), delegate.getUdid(),
                    delegate.getServerId(), delegate.getChannelId(), delegate.getMerchantId(), delegate.getSdkType(), delegate.getSdkVer(),
                    isEncrypt, delegate.getLogAppId(), delegate.getLogTopicId());
        }

    }

    /**
     * Delegates to the full init, using the current TrackConstants.APPID and TOPICID as the log
     * app and topic ids. Because TOPICID is then rewritten with the product id appended, a second
     * call would append it again.
     */
    private void init(boolean enableReport, Application mContext, String trackConfigUrl, String reportUrl, String proid, String session, String gameId, String udid, String serverId,
                      String channelId, String merchantId, String sdkType, String sdkVer, boolean isEncrypt) {
        if (PatchProxy.proxy(new Object[]{new Byte(enableReport ? (byte) 1 : (byte) 0), mContext, trackConfigUrl, reportUrl, proid, session, gameId, udid, serverId, channelId, merchantId, sdkType, sdkVer, new Byte(isEncrypt ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10213, new Class[]{Boolean.TYPE, Application.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        init(enableReport, mContext, trackConfigUrl, reportUrl, proid, session, gameId, udid, serverId, channelId, merchantId, sdkType, sdkVer, isEncrypt, TrackConstants.APPID, TrackConstants.TOPICID);
    }

    @Override
    public void reportCustomEvent(String pageName, String modelName, String actionId, Map<String, String> param, StringCallback stringCallback) {
        if (PatchProxy.proxy(new Object[]{pageName, modelName, actionId, param, stringCallback}, this, changeQuickRedirect, false, 10228, new Class[]{String.class, String.class, String.class, Map.class, StringCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        reportCustomEvent(pageName, modelName, actionId, param, 0, stringCallback);
    }

    @Override // com.base.trackingdata.dispather.BaseAPI
    public void autoTrack(String eventName, JSONObject params) {
    }

    @Override // com.base.trackingdata.dispather.BaseAPI
    public void trackLogin(String userId) {
        user_id = userId;
    }

    @Override // com.base.trackingdata.dispather.BaseAPI
    public void trackLogin(String userId, String openId) {
        open_id = openId;
        user_id = userId;
    }

    /**
     * A lighter setup that loads the persisted config, sets the global context, builds the device
     * map and initializes the HTTP client, but never sets isInit or drains cacheTrack. Setting
     * contentProviderInitFlag makes a later full init skip repeating these loading steps.
     */
    public void init(Application application, String reportUrl) {
        if (PatchProxy.proxy(new Object[]{application, reportUrl}, this, changeQuickRedirect, false, 10214, new Class[]{Application.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        mContext = application;
        //初始化第一步，读取缓存配置
        PersistentLoader.initLoader(application);
        // PersistentLoader.initLoader must run first so the loader has the application when it
        // reads the persisted TRACK_CONFIG entry.
        remoteSDKConfig = (RemoteSDKConfig) PersistentLoader.loadPersistent("TRACK_CONFIG");
        setTrackConfig(TrackConfigHelper.toJsonConfig(remoteSDKConfig.get()));
        GlobeContext.setGlobeContext(application);
        formatCommonDeviceInfo();
        HttpClientUtils.getInstance().init();
        isOpenLocal = true;
        Track.reportUrl = TextUtils.isEmpty(reportUrl) ? "" : reportUrl;
        this.contentProviderInitFlag = true;
    }



    /**
     * Runs at most once to completion: it returns at once when mContext is null or isInit is
     * already true. Every null or empty identifier is stored as "", and gameId becomes appId.
     */
    private void init(boolean enableReport, Application mContext,
                      String trackConfigUrl, String reportUrl, String proid,
                      String session, String gameId, String udid, String serverId,
                      String channelId, String merchantId, String sdkType,
                      String sdkVer, boolean isEncrypt, String logAppId,String logTopicId) {
        if (PatchProxy.proxy(new Object[]{new Byte(enableReport ? (byte) 1 : (byte) 0), mContext, trackConfigUrl, reportUrl, proid, session, gameId, udid, serverId, channelId, merchantId, sdkType, sdkVer, new Byte(isEncrypt ? (byte) 1 : (byte) 0), logAppId, logTopicId}, this, changeQuickRedirect, false, 10215, new Class[]{Boolean.TYPE, Application.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported || mContext == null || isInit) {
            return;
        }
        Track.mContext = mContext;
        appId = TextUtils.isEmpty(gameId) ? "" : gameId;
        Track.serverId = TextUtils.isEmpty(serverId) ? "" : serverId;
        Track.channelId = TextUtils.isEmpty(channelId) ? "" : channelId;
        merchatId = TextUtils.isEmpty(merchantId) ? "" : merchantId;
        Track.sdkType = TextUtils.isEmpty(sdkType) ? "" : sdkType;
        Track.sdkVer = TextUtils.isEmpty(sdkVer) ? "" : sdkVer;
        Track.proid = TextUtils.isEmpty(proid) ? "" : proid;
        Track.trackConfigUrl = TextUtils.isEmpty(trackConfigUrl) ? "" : trackConfigUrl;
        Track.reportUrl = TextUtils.isEmpty(reportUrl) ? "" : reportUrl;
        if (mDelegate != null) {
            // The BI URLs come only from a delegate set by the delegate-based init; through other
            // paths they keep their previous values.
            biReportUrl = mDelegate.getBIReportUrl();
            biConfigUrl = mDelegate.getBIConfigUrl();
        }
        TrackConstants.APPID = logAppId;
        // The product id is appended after a dash when present: logTopicId "t1" with proid "p9"
        // gives "t1-p9", and an empty proid gives just "t1".
        TrackConstants.TOPICID = logTopicId + ((TextUtils.isEmpty(proid)) ? "" : "-" + proid);
        Track.isEncrypt = isEncrypt;
        isOpenLocal = enableReport;
        // With reporting disabled, init returns here with isInit still false, so every toTrack
        // overload keeps adding models to cacheTrack and the list is not drained here.
        if (!isOpenLocal) {
            return;
        }
        // Skipped when init(Application, String) has already loaded the persisted config and built
        // the device map, so that work is not done twice.
        if (!this.contentProviderInitFlag) {
            HttpClientUtils.getInstance().init();
            //初始化第一步，读取缓存配置
            PersistentLoader.initLoader(mContext);
            remoteSDKConfig = (RemoteSDKConfig) PersistentLoader.loadPersistent("TRACK_CONFIG");
            setTrackConfig(TrackConfigHelper.toJsonConfig(remoteSDKConfig.get()));
            GlobeContext.setGlobeContext(mContext);
            formatCommonDeviceInfo();
        }
        // Draining happens after the config is loaded and before isInit is set, so held events
        // reach trackActions ahead of any new ones that take the direct path.
        reportCacheTrack();
        networkType = NetworkUtils.getNetworkType(mContext);
        isInit = true;
    }

    /**
     * Called only from the full init, right before isInit becomes true.
     */
    private void reportCacheTrack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Items are taken out and forwarded in insertion order until the list is empty. If
        // trackActions is null at this point, they are removed without being forwarded.
        if (cacheTrack != null && cacheTrack.size() > 0) {
            while (cacheTrack.size() > 0) {
                TrackModel model = cacheTrack.remove(0);
                TrackActions actions = trackActions;
                if (actions != null) {
                    actions.acceptInfo(model);
                }
            }
        }
    }

    /**
     * Exposure variant: copies the caller's map so it is not modified, then adds "start" and "end"
     * as decimal strings. For example, 1000 and 2500 become "1000" and "2500", and they replace
     * any caller keys of the same names.
     */
    private void toTrack(boolean isUpfront, String page_name, String model_name, String event_id, String log_level, Map<String, String> trackDetail, TrackActions actions, String trackType, long startreport_time, long endreport_time) {
        if (PatchProxy.proxy(new Object[]{new Byte(isUpfront ? (byte) 1 : (byte) 0), page_name, model_name, event_id, log_level, trackDetail, actions, trackType, Long.valueOf(startreport_time), Long.valueOf(endreport_time)}, this, changeQuickRedirect, false, 10246, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class, TrackActions.class, String.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> extension = new HashMap<>();
        if (null != trackDetail) {
            extension.putAll(trackDetail);
        }
        extension.put("start", startreport_time + "");
        extension.put("end", endreport_time + "");
        TrackModel trackModel = formatData(isUpfront, page_name, model_name, event_id, log_level, extension, trackType);
        // Routing shared by all four toTrack overloads: after init with a dispatcher, the model is
        // forwarded only if local tracking is on, and silently dropped otherwise. Before init, or
        // without a dispatcher, it is added to cacheTrack regardless of isOpenLocal.
        if (isInit && actions != null) {
            if (!isOpenLocal) {
                return;
            }
            actions.acceptInfo(trackModel);
            return;
        }
        cacheTrack.add(trackModel);
    }

    /**
     * Plain variant: the caller's map goes to formatData without being copied, so the built model
     * holds that same map object.
     */
    private void toTrack(boolean isUpfront, String page_name, String model_name, String event_id, String log_level, Map<String, String> trackDetail, TrackActions actions, String trackType) {
        if (PatchProxy.proxy(new Object[]{new Byte(isUpfront ? (byte) 1 : (byte) 0), page_name, model_name, event_id, log_level, trackDetail, actions, trackType}, this, changeQuickRedirect, false, 10245, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class, TrackActions.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        TrackModel trackModel = formatData(isUpfront, page_name, model_name, event_id, log_level, trackDetail, trackType);
        if (isInit && actions != null) {
            if (!isOpenLocal) {
                return;
            }
            actions.acceptInfo(trackModel);
            return;
        }
        cacheTrack.add(trackModel);
    }

    /**
     * H5 page-view variant: the copied map gets "url" and "title", which override caller keys of
     * the same names, and the model also carries them as fields; a null url or title is stored as
     * a null map value.
     */
    private void toTrack(boolean isUpfront, String page_name, String model_name, String event_id, String log_level, Map<String, String> trackDetail, TrackActions actions, String trackType, String title, String url) {
        if (PatchProxy.proxy(new Object[]{new Byte(isUpfront ? (byte) 1 : (byte) 0), page_name, model_name, event_id, log_level, trackDetail, actions, trackType, title, url}, this, changeQuickRedirect, false, 10247, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class, TrackActions.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        if (null != trackDetail) {
            hashMap.putAll(trackDetail);
        }
        hashMap.put("url", url);
        hashMap.put("title", title);
        TrackModel trackModel = formatData(isUpfront, page_name, model_name, event_id, log_level, hashMap, trackType);
        trackModel.setTitle(title);
        trackModel.setUrl(url);
        if (isInit && actions != null) {
            if (!isOpenLocal) {
                return;
            }
            actions.acceptInfo(trackModel);
            return;
        }
        cacheTrack.add(trackModel);
    }

    /**
     * Combines the exposure and H5 variants, adding start, end, url and title to a copy of the
     * caller's map before building the model.
     */
    private void toTrack(boolean isUpfront, String page_name, String model_name, String event_id, String log_level, Map<String, String> trackDetail, TrackActions actions, String trackType, long startreport_time, long endreport_time, String title, String url) {
        if (PatchProxy.proxy(new Object[]{new Byte(isUpfront ? (byte) 1 : (byte) 0), page_name, model_name, event_id, log_level, trackDetail, actions, trackType, Long.valueOf(startreport_time), Long.valueOf(endreport_time), title, url}, this, changeQuickRedirect, false, 10248, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class, TrackActions.class, String.class, Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        if (null != trackDetail) {
            hashMap.putAll(trackDetail);
        }
        hashMap.put("start", startreport_time + "");
        hashMap.put("end", endreport_time + "");
        hashMap.put("url", url);
        hashMap.put("title", title);
        TrackModel trackModel = formatData(isUpfront, page_name, model_name, event_id, log_level, hashMap, trackType);
        trackModel.setTitle(title);
        trackModel.setUrl(url);
        if (isInit && actions != null) {
            if (!isOpenLocal) {
                return;
            }
            actions.acceptInfo(trackModel);
            return;
        }
        cacheTrack.add(trackModel);
    }


    public void setLogLevelDispensable(String log_level_dispensable) {
        if (PatchProxy.proxy(new Object[]{log_level_dispensable}, this, changeQuickRedirect, false, 10223, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the exact string "0" turns this level off; null or any other value leaves the flag
        // unchanged, so a level disabled once stays disabled.
        if (log_level_dispensable != null && log_level_dispensable.equals("0")) {
            logLevelDispensable = false;
        }
    }

    public void setLogLevelNormal(String log_level_normal) {
        if (PatchProxy.proxy(new Object[]{log_level_normal}, this, changeQuickRedirect, false, 10224, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (log_level_normal != null && log_level_normal.equals("0")) {
            logLevelNormal = false;
        }
    }

    public void setLogLevelImportant(String log_level_important) {
        if (PatchProxy.proxy(new Object[]{log_level_important}, this, changeQuickRedirect, false, 10225, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (log_level_important != null && log_level_important.equals("0")) {
            logLevelImportant = false;
        }
    }

    public void setLogLevelFull(String log_level_full) {
        if (PatchProxy.proxy(new Object[]{log_level_full}, this, changeQuickRedirect, false, 10226, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (log_level_full != null && log_level_full.equals("0")) {
            logLevelFull = false;
        }
    }

    public void setWhiteList(String model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 10227, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Turns the white-list flag on when the device udid occurs anywhere in model. For example,
        // model "abc,def" with udid "def" matches, and so does any longer string containing it. An
        // empty udid never matches, and nothing here turns the flag back off.
        if (mDelegate.getUdid() != null && !TextUtils.isEmpty(mDelegate.getUdid()) && model != null && model.contains(mDelegate.getUdid())) {
            logWhiteList = true;
        }
    }

    @Override
    public void reportProductEvent(String pageName, String eventId, Map<String, String> paramsMap) {
        if (PatchProxy.proxy(new Object[]{pageName, eventId, paramsMap}, this, changeQuickRedirect, false, 10237, new Class[]{String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the caller passes a map, the "time" and "stage_time" keys are written into that
        // same map.
        Map<String, String> extension = paramsMap == null ? new HashMap<>() : paramsMap;
        // Elapsed milliseconds since the first Track construction: with start_time 1000 and now
        // 4500 the value is "3500".
        extension.put("time", String.valueOf(System.currentTimeMillis() - start_time));
        try {
            // An event id beginning with "<pageName>.start" (for example "login.start_x" on page
            // "login") records a new stage start for that page. Every later product event on the
            // page then reports stage_time as the milliseconds since that start, and the start
            // event itself reports about 0.
            if (eventId.startsWith(pageName + ".start")) {
                stage_times.put(pageName, Long.valueOf(System.currentTimeMillis()));
            }
            if (stage_times != null && stage_times.containsKey(pageName)) {
                extension.put("stage_time", String.valueOf(System.currentTimeMillis() - stage_times.get(pageName)));
            }
        } catch (Exception e) {
        }
        // Product events always go out with the important log level, an empty model name and the
        // upfront flag set, whatever the caller's context.
        toTrack(true, pageName, "", eventId, LogLevel.important.getLevel(), extension, trackActions, TrackType.PRODUCT.getType());
    }

    @Override // com.base.trackingdata.dispather.BaseAPI
    public void reportCustomEvent(String pageName, String modelName, String eventId, Map<String, String> paramsMap, int dataTarget, StringCallback stringCallback) {
        if (PatchProxy.proxy(new Object[]{pageName, modelName, eventId, paramsMap, Integer.valueOf(dataTarget), stringCallback}, this, changeQuickRedirect, false, 10229, new Class[]{String.class, String.class, String.class, Map.class, Integer.TYPE, StringCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        ReportTrackInfo.getInstance(GlobeContext.getGlobeContext()).reportQuickInfo(TrackActions.getInstance().formatBaseBean(formatData(true, pageName, modelName, eventId, LogLevel.important.getLevel(), paramsMap, TrackType.CUSTOM.getType())), dataTarget, stringCallback);
    }

    @Override // com.base.trackingdata.dispather.BaseAPI
    public void reportCustomEvent(boolean isUpfront, String pageName, String eventId, String modelName, String log_level, Map<String, String> paramsMap) {
        if (PatchProxy.proxy(new Object[]{new Byte(isUpfront ? (byte) 1 : (byte) 0), pageName, eventId, modelName, log_level, paramsMap}, this, changeQuickRedirect, false, 10236, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Events with an empty page name or event id are dropped before any model is built.
        if (TextUtils.isEmpty(pageName) || TextUtils.isEmpty(eventId)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        if (null != paramsMap) {
            map.putAll(paramsMap);
        }
        // Pages named "hot_update" or "hot_upgrade", or starting with "game_", are reported as
        // product events. A bare event id is expanded, so page "game_lobby" with event "enter"
        // becomes "game_lobby.enter.api", while an id already holding a dot is kept.
        if ("hot_update".equals(pageName) || "hot_upgrade".equals(pageName) || pageName.startsWith("game_")) {
            if (!eventId.contains(".")) {
                eventId = pageName + "." + eventId + ".api";
            }
            try {
                // The two hot-update API events also carry the delegate's network type and
                // operator. Any throwable here, including a missing delegate, is swallowed, so the
                // event is still reported without them.
                if ("hot_update.get_server_version_info.api".equals(eventId) || "hot_update.get_script_res_info.api".equals(eventId)) {
                    map.put("net", mDelegate.getNetworkType());
                    map.put("operator", mDelegate.getOperator());
                }
            } catch (Throwable th) {
            }
            map.put("time", String.valueOf(System.currentTimeMillis() - start_time));
            toTrack(isUpfront, pageName, modelName, eventId, log_level, map, trackActions, TrackType.PRODUCT.getType());
            return;
        }
        toTrack(isUpfront, pageName, modelName, eventId, log_level, map, trackActions, TrackType.CUSTOM.getType());
    }

    /**
     * BI events always use the important level and an empty model name; the caller's map is passed
     * on uncopied.
     */
    public void reportBIEvent(boolean is_upfront, String pageName, String eventId, Map<String, String> param) {
        if (PatchProxy.proxy(new Object[]{new Byte(is_upfront ? (byte) 1 : (byte) 0), pageName, eventId, param}, this, changeQuickRedirect, false, 10238, new Class[]{Boolean.TYPE, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(is_upfront, pageName, "", eventId, LogLevel.important.getLevel(), param, trackActions, TrackType.BI.getType());
    }

    /**
     * The parameters arrive as page, event, model but toTrack takes page, model, event, so eventId
     * and modelName swap position in the forwarding call; the last parameter is the detail map
     * despite its name.
     */
    public void reportSystemEvent(boolean isUpfront, String pageName, String eventId, String modelName, String log_level, Map<String, String> dataTarget) {
        if (PatchProxy.proxy(new Object[]{new Byte(isUpfront ? (byte) 1 : (byte) 0), pageName, eventId, modelName, log_level, dataTarget}, this, changeQuickRedirect, false, 10233, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(isUpfront, pageName, modelName, eventId, log_level, dataTarget, trackActions, TrackType.SYSTEM.getType());
    }

    public void reportPageViewEvent(boolean isUpfront, String pageName, String eventId, String modelName, String log_level, Map<String, String> dataTarget) {
        if (PatchProxy.proxy(new Object[]{new Byte(isUpfront ? (byte) 1 : (byte) 0), pageName, eventId, modelName, log_level, dataTarget}, this, changeQuickRedirect, false, 10231, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(isUpfront, pageName, modelName, eventId, log_level, dataTarget, trackActions, TrackType.PV.getType());
    }

    public void reportClickEvent(boolean isUpfront, String pageName, String eventId, String modelName, String log_level, Map<String, String> dataTarget) {
        if (PatchProxy.proxy(new Object[]{new Byte(isUpfront ? (byte) 1 : (byte) 0), pageName, eventId, modelName, log_level, dataTarget}, this, changeQuickRedirect, false, 10230, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(isUpfront, pageName, modelName, eventId, log_level, dataTarget, trackActions, TrackType.CLICK.getType());
    }

    /**
     * Forwards to the exposure variant, which stores the two timestamps as "start" and "end"
     * strings in a copy of the detail map.
     */
    public void reportExposureEvent(boolean isUpfront, String pageName, String eventId, String modelName, String log_level, Map<String, String> dataTarget, long startreport_time, long endreport_time) {
        if (PatchProxy.proxy(new Object[]{new Byte(isUpfront ? (byte) 1 : (byte) 0), pageName, eventId, modelName, log_level, dataTarget, Long.valueOf(startreport_time), Long.valueOf(endreport_time)}, this, changeQuickRedirect, false, 10232, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(isUpfront, pageName, modelName, eventId, log_level, dataTarget, trackActions, TrackType.EXPOSURE.getType(), startreport_time, endreport_time);
    }

    /**
     * For the H5 and Flutter methods, class_name becomes the model name, action_id the event id
     * and module_attribute the log level of the built model.
     */
    public void reportClickH5Event(boolean isUpfront, String pageName, String action_id, String class_name, String module_attribute, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{new Byte(isUpfront ? (byte) 1 : (byte) 0), pageName, action_id, class_name, module_attribute, params}, this, changeQuickRedirect, false, 10234, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(isUpfront, pageName, class_name, action_id, module_attribute, params, trackActions, TrackType.H5CLICK.getType());
    }

    /**
     * Forwards to the combined variant, which adds start, end, url and title to a copy of params
     * and sets title and url on the model.
     */
    public void reportExposureH5Event(boolean isUpfront, String pageName, String action_id, String class_name, String module_attribute, String title, String url, Map<String, String> params, long startreport_time, long endreport_time) {
        if (PatchProxy.proxy(new Object[]{new Byte(isUpfront ? (byte) 1 : (byte) 0), pageName, action_id, class_name, module_attribute, title, url, params, Long.valueOf(startreport_time), Long.valueOf(endreport_time)}, this, changeQuickRedirect, false, 10239, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, Map.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(isUpfront, pageName, class_name, action_id, module_attribute, params, trackActions, TrackType.H5EXPOSURE.getType(), startreport_time, endreport_time, title, url);
    }

    /**
     * Forwards to the H5 variant, which adds url and title to a copy of params and sets them on
     * the model.
     */
    public void reportPageViewH5Event(boolean isUpfront, String pageName, String action_id, String class_name, String module_attribute, String title, String url, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{new Byte(isUpfront ? (byte) 1 : (byte) 0), pageName, action_id, class_name, module_attribute, title, url, params}, this, changeQuickRedirect, false, 10235, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(isUpfront, pageName, class_name, action_id, module_attribute, params, trackActions, TrackType.H5PV.getType(), title, url);
    }

    @Override // com.base.trackingdata.dispather.BaseAPI
    public void reportFlutterCustomEvent(boolean isUpfront, String pageName, String action_id, String class_name, String module_attribute, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{new Byte(isUpfront ? (byte) 1 : (byte) 0), pageName, action_id, class_name, module_attribute, params}, this, changeQuickRedirect, false, 10243, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(isUpfront, pageName, class_name, action_id, module_attribute, params, trackActions, TrackType.FLUTTER_CUSTOM.getType());
    }

    @Override // com.base.trackingdata.dispather.BaseAPI
    public void reportFlutterPvEvent(boolean isUpfront, String pageName, String action_id, String class_name, String module_attribute, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{new Byte(isUpfront ? (byte) 1 : (byte) 0), pageName, action_id, class_name, module_attribute, params}, this, changeQuickRedirect, false, 10241, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(isUpfront, pageName, class_name, action_id, module_attribute, params, trackActions, TrackType.FLUTTER_PV.getType());
    }

    @Override // com.base.trackingdata.dispather.BaseAPI
    public void reportFlutterClickEvent(boolean isUpfront, String pageName, String action_id, String class_name, String module_attribute, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{new Byte(isUpfront ? (byte) 1 : (byte) 0), pageName, action_id, class_name, module_attribute, params}, this, changeQuickRedirect, false, 10240, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(isUpfront, pageName, class_name, action_id, module_attribute, params, trackActions, TrackType.FLUTTER_CLICK.getType());
    }

    @Override // com.base.trackingdata.dispather.BaseAPI
    public void reportFlutterExposureEvent(boolean isUpfront, String pageName, String action_id, String class_name, String module_attribute, Map<String, String> params, long startreport_time, long endreport_time) {
        if (PatchProxy.proxy(new Object[]{new Byte(isUpfront ? (byte) 1 : (byte) 0), pageName, action_id, class_name, module_attribute, params, Long.valueOf(startreport_time), Long.valueOf(endreport_time)}, this, changeQuickRedirect, false, 10242, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(isUpfront, pageName, class_name, action_id, module_attribute, params, trackActions, TrackType.FLUTTER_EXPOSURE.getType(), startreport_time, endreport_time);
    }

    @Override // com.base.trackingdata.dispather.BaseAPI
    public void reportFlutterSystemEvent(boolean isUpfront, String pageName, String action_id, String class_name, String module_attribute, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{new Byte(isUpfront ? (byte) 1 : (byte) 0), pageName, action_id, class_name, module_attribute, params}, this, changeQuickRedirect, false, 10244, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        toTrack(isUpfront, pageName, class_name, action_id, module_attribute, params, trackActions, TrackType.FLUTTER_SYSTEM.getType());
    }

    @Override // com.base.trackingdata.dispather.BaseAPI
    @Deprecated
    public void reportEvent(String eventId, Map<String, String> map) {
        BaseBean baseBean = new BaseBean();
        baseBean.setEventId(eventId);
        try {
            if (map != null) {
                JSONObject jSONObject = new JSONObject();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    jSONObject.put(entry.getKey(), entry.getValue());
                }
                baseBean.setTrackDetail(jSONObject.toString());
            }
            ReportTrackInfo.getInstance(GlobeContext.getGlobeContext()).reportQuickInfo(baseBean);
        } catch (Exception e) {
        }
    }

    @Override // com.base.trackingdata.dispather.BaseAPI
    public void reportNetwork(Request request, String reportCode, String body) {
    }
}
