/*
 * Serves as the game-facing entry point of an SDK. It is a process-wide singleton that sets up
 * tracking, crash reporting, HTTP, feature flags, bridges and monitoring, then forwards login,
 * payment, sharing, live video, QR scanning and cloud-archive calls to GSCPub and other services.
 * Startup runs in two stages: the static applicationAttach from the Application, then init from an
 * Activity. That stage ends in registerCallbacks and the key_init callback, which sets the
 * initialized flag. Many public calls check that flag first. Most asynchronous results are turned
 * from JSON strings into Bundles or ObraTixError codes before they reach the caller's listener.
 */
package com.calvalio.pub;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import com.base.apm.Skynet;
import com.base.apm.jcrash.JCrashPlugin;
import com.base.apm.network.NetworkPlugin;
import com.base.apm.network.NetworkTraceConfig;
import com.base.apm.network.SkynetEventListenerFactory;
import com.base.apm.plugin.Plugin;
import com.base.apm.runtime.AppRuntimePlugin;
import com.base.apm.runtime.RuntimeConfig;
import com.base.apm.trace.TracePlugin;
import com.base.apm.trace.config.TraceConfig;
import com.base.bgcplugin.exception.InitializationException;
import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.NativeBridgeManager;
import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.config.AttriConfigHelper;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.base.commonlib.toast.ToastUtils;
import com.base.featureflag.FeatureFlagsAPI;
import com.base.imageloader.ImageLoader;
import com.base.qrcodeinterface.IResultCallback;
import com.base.qrcodeinterface.ITrackData;
import com.base.qrcodeinterface.QrCodeInterceptor;
import com.base.qrcodeinterface.QrConfig;
import com.base.qrcodeinterface.QrException;
import com.base.qrcodewrapper.QrWrapper;
import com.base.router.core.LogisticsCenter;
import com.base.router.launcher.Router;
import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.trackingdata.Track;
import com.base.trackingdata.common.TrackBaseInfoDelegate;
import com.vallerex.cloudgame.message.CloudGameMessage;
import com.obratix.android.callbacklistener.AccountCallBackListener;
import com.obratix.android.callbacklistener.ObraTixError;
import com.obratix.android.callbacklistener.CallbackListener;
import com.obratix.android.callbacklistener.ExitCallbackListener;
import com.obratix.android.callbacklistener.InitCallbackListener;
import com.obratix.android.callbacklistener.OrderCallbackListener;
import com.gs.base.mvp.ICallback;
import com.gs.general.base.constants.SceneOrientation;
import com.gs.general.base.interfaces.LiveVideoActionCallback;
import com.gs.general.live.BLivePanel;
import com.calvalio.base.BaseConfigHolder;
import com.calvalio.base.InitController;
import com.calvalio.base.RouteListener;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.interceptors.CaptchaInterceptor;
import com.calvalio.base.interceptors.NetworkMonitorInterceptor;
import com.calvalio.base.interceptors.ParamsSignInterceptors;
import com.calvalio.base.interceptors.PreInterceptor;
import com.calvalio.base.interceptors.Retry403Interceptor;
import com.calvalio.base.interceptors.RetryInterceptor;
import com.calvalio.base.interceptors.WaterInterceptors;
import com.calvalio.base.interfaces.Provider;
import com.calvalio.base.model.ApmConfig;
import com.calvalio.base.model.CallBackModel;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.IAdTasksService;
import com.calvalio.base.service.IConfigService;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.screenmonitor.MonitoredWindowCallback;
import com.calvalio.base.screenmonitor.ScreenMonitor;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.ActivityManager;
import com.calvalio.base.utils.AgreementUtils;
import com.calvalio.base.utils.CommonDialog;
import com.calvalio.base.utils.CommonHeaderUtils;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.FeatureFlagWrapper;
import com.calvalio.base.utils.GameExtraInfo;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.TagUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.common_interface.interfaces.CommonPresenter;
import com.calvalio.free.model.FreeResModel;
import com.calvalio.lib.ace.receiver.IAceInfoReceiver;
import com.calvalio.lib.base.api.BLKVApi;
import com.calvalio.lib.base.api.CrashReportApi;
import com.calvalio.lib.base.api.LaserApi;
import com.calvalio.lib.base.api.NeuronsApi;
import com.calvalio.lib.base.api.UpOSApi;
import com.calvalio.lib.base.config.InternalConfig;
import com.calvalio.lib.base.config.NeuronsConfig;
import com.calvalio.lib.base.laser.LaserUploadLogRequest;
import com.calvalio.lib.base.utils.ProcessUtils;
import com.calvalio.networkprobe.GscNetworkProbeHelper;
import com.calvalio.networkprobe.listener.NetworkProbeListener;
import com.calvalio.progurad.AppConfig;
import com.calvalio.progurad.BitmapTarget;
import com.calvalio.progurad.CloudStorageFacade;
import com.calvalio.progurad.HeaderProvider;
import com.calvalio.progurad.LogManager;
import com.calvalio.progurad.MiniProgramConfig;
import com.calvalio.progurad.MiniProgramManager;
import com.calvalio.progurad.PluginHost;
import com.calvalio.progurad.TaskCallback;
import com.calvalio.pub.ace.AceFacade;
import com.calvalio.pub.callback.OaidListener;
import com.calvalio.pub.deploy.CommonParamsInterceptor;
import com.calvalio.pub.deploy.DeployManager;
import com.calvalio.pub.deploy.PluginConfig;
import com.calvalio.pub.modules.BundleModule;
import com.calvalio.pub.modules.CacheModule;
import com.calvalio.pub.modules.CaptchaModule;
import com.calvalio.pub.modules.CommonModule;
import com.calvalio.pub.modules.DeviceInfoModule;
import com.calvalio.pub.modules.DialogModule;
import com.calvalio.pub.modules.FeatureFlagModule;
import com.calvalio.pub.modules.GameTypeModule;
import com.calvalio.pub.modules.GscNetworkModule;
import com.calvalio.pub.modules.NetAddressModule;
import com.calvalio.pub.modules.NetHostModule;
import com.calvalio.pub.modules.OneKeyLoginModule;
import com.calvalio.pub.modules.PluginLoader;
import com.calvalio.pub.modules.RouterModule;
import com.calvalio.pub.modules.SecurityModule;
import com.calvalio.pub.modules.ToastBridgeModule;
import com.calvalio.pub.modules.TraceBridgeModule;
import com.calvalio.pub.modules.UserInfoBridgeModule;
import com.calvalio.pub.pluginlistener.SkynetPluginListener;
import com.calvalio.pub.task.CobblerInitTask;
import com.calvalio.rn.RnLibLoader;
import com.calvalio.rn.service.IRnService;
import com.calvalio.skin.base.DrawableLoader;
import com.calvalio.skin.base.SkinContextWrapper;
import com.calvalio.skin.base.SkinManager;
import com.calvalio.webcontainer.BridgeHandlerController;
import com.calvalio.webcontainer.WebContainerConfig;
import com.calvalio.webcontainer.WebContainerEntrance;
import com.calvalio.webcontainer.bridgehandler.CommonRedirectHandler;
import com.calvalio.webcontainer.bridgehandler.DeviceInfoHandler;
import com.calvalio.webcontainer.bridgehandler.GameInfoHandler;
import com.calvalio.webcontainer.bridgehandler.NativeSchemeBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.OpenUriBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.ReportEventBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.ToastBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.UserInfoHandler;
import com.jallevan.net.ConfigPresenter;
import com.quanono.GSCPushHelper;
import com.quanono.PushCallBack;
import com.http.lib.HttpClientUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

public class GSCPubCommon {

    /**
     * Lazily created singleton. Being volatile lets the double-checked locking in getInstance hand
     * a fully built object to other threads.
     */
    private volatile static GSCPubCommon instance;

    /**
     * Changed only by the init wrapper built in init. While it is false, login, loginByQRCode,
     * updateScene, setGameUserType, setProperties, getOaid, setLogDir and triggerFileUpload
     * decline to do their work.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Set to true by the first initSkynet pass that gets past the config checks. After that,
     * initSkynet only restarts plugins and never builds a new Skynet instance.
     */
    private boolean skynetStarted = false;
    /**
     * Both switches are written only by initNeurons, and only in the main process, from feature
     * flags. Other processes keep them false. fileUploadEnabled also gates setLogDir and
     * triggerFileUpload.
     */
    private static boolean crashReportEnabled = false;
    private static boolean fileUploadEnabled = false;
    /**
     * Non-null only after initAce has loaded the wrapper class by name. Every Ace helper below
     * checks it, so before a successful initAce they do nothing or return null.
     */
    private static Class<?> aceClass = null;
    /**
     * Set only through setLogDir. The post-login log upload lists the regular files directly
     * inside this directory.
     */
    private String logDir;

    /**
     * The unsynchronized first null test keeps the common path free of locking. The second test
     * inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static GSCPubCommon getInstance() {
        if (instance == null) {
            synchronized (GSCPubCommon.class) {
                if (instance == null) {
                    instance = new GSCPubCommon();
                }
            }
        }
        return instance;
    }

    /**
     * Report the switches read by initNeurons. Both read false until applicationAttach has run in
     * this process, and they stay false outside the main process.
     */
    public static boolean isCrashReportEnabled() {
        return crashReportEnabled;
    }

    public static boolean isFileUploadEnabled() {
        return fileUploadEnabled;
    }

    public GSCPubCommon() {
        new Handler(Looper.getMainLooper());
    }

    /**
     * Static first stage, run with the Application before any Activity exists. A null application
     * returns at once. It must come before init because it stores the Application in CommonUtils
     * and registers the lifecycle callbacks. Those callbacks keep the current Activity, which
     * scanQRCode, scanLoginQRCode and closeAccountWithUserInfo read later.
     */
    public static void applicationAttach(final Application context) {
        if (null == context) {
            return;
        }
        CommonUtils.setApplication(context);
        //日志采集初始化
        Track.getInstance(context);

        //历史日志上传支持
        LogManager.getInstance().configure(context.getFilesDir().getPath(), 50 * 1024 * 1024L, 1).init(context);

        // The connectivity monitor and initNeurons start before the lifecycle callbacks are
        // registered. Crash and network reporting are therefore in place when the first Activity
        // is created.
        com.calvalio.lib.base.api.ConnectivityMonitorApi.startup(context);
        initNeurons(context);
        // Only InitializationException is caught. An exception of that type from any call in this
        // block skips every call after it: for example, a throw from PluginHost.attach leaves
        // Provider, Router, push and skin setup undone. Other exception types reach the caller of
        // applicationAttach.
        try {
            context.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

                // The screen_monitor flag is read on each Activity creation, so switching it on
                // affects only Activities created afterwards. When its value is exactly "1", the
                // window callback is replaced by a MonitoredWindowCallback built around the
                // previous one.
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    //屏幕监控数据采集
                    if (FeatureFlagsAPI.getInstance().getFeatureFlagByKey("screen_monitor", "0").equals("1")) {
                        Window window = activity.getWindow();
                        MonitoredWindowCallback wrapper = new MonitoredWindowCallback(activity, window.getCallback());
                        window.setCallback(wrapper);
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                // Each resume also resumes Ace and records the Activity as both current and
                // resumed. Most UI calls in this class fetch the current one through
                // CommonUtils.getCurrentActivity.
                @Override
                public void onActivityResumed(Activity activity) {
                    notifyAceResumed();
                    CommonUtils.setCurrentActivity(activity);
                    CommonUtils.setResumedActivity(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    notifyAcePaused();
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                // Clears the current Activity only when the destroyed one is that Activity.
                // Destroying a background Activity after another has resumed therefore leaves the
                // newer one in place. The resumed Activity is not cleared here.
                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (activity == CommonUtils.getCurrentActivity()) {
                        CommonUtils.setCurrentActivity(null);
                    }
                }
            });
            DeployManager.getInstance().init(context);
            PluginHost.attach(context, new PluginConfig(context));
            Provider.init(context, ProviderFactory.create());
            Router.init(context);
            // Push is set up here with the Application alone. startDefaultPush runs later, from
            // the success branch of the init wrapper.
            GSCPub.getInstance().initPush(context);
            //皮肤切换应用配置
            SkinManager.attachContext(context);
        } catch (InitializationException e) {
            e.printStackTrace();
        }

    }

    /**
     * Route lifecycle events to resumeAce and pauseAce, which do nothing until initAce has loaded
     * the Ace wrapper class.
     */
    private static void notifyAceResumed() {
        resumeAce();
    }

    private static void notifyAcePaused() {
        pauseAce();
    }

    private static void pauseAce() {
        if (aceClass != null) {
            AceFacade.pause();
        }
    }

    private static void resumeAce() {
        if (aceClass != null) {
            AceFacade.resume();
        }
    }

    /**
     * Loads the wrapper class by name on the first call. If the class is absent, the error is
     * logged, aceClass stays null and every other Ace method stays a no-op. Once the class is
     * loaded, each call to initAce passes appId and apiKey to AceFacade.init again, not only the
     * first call.
     */
    public static void initAce(int appId, String apiKey) {
        if (aceClass == null) {
            try {
                aceClass = Class.forName("com.calvalio.lib.ace.AceWrapper");
            } catch (Throwable throwable) {
                Log.e("GSCPubCommon", "can not find ace`s classes, please check first ");
                aceClass = null;
                return;
            }
        }
        if (aceClass != null) {
            AceFacade.init(appId, apiKey);
        }
    }

    public static void setAceUserInfo(int appid, String userId) {
        if (aceClass != null) {
            AceFacade.setUserInfo(appid, userId);
        }
    }

    public static void registerAceInfoReceiver(IAceInfoReceiver aceInfoReceiver) {
        if (aceClass != null) {
            AceFacade.registerInfoReceiver(aceInfoReceiver);
        }
    }

    /**
     * Returns null when Ace was never loaded. Callers must therefore expect null both from that
     * case and from AceFacade itself.
     */
    public static String decAceInfo(String src) {
        if (aceClass != null) {
            return AceFacade.decodeAceInfo(src);
        }
        return null;
    }

    public static String aceIoctl(String src) {
        if (aceClass != null) {
            return AceFacade.sendIoctl(src);
        }
        return null;
    }

    /**
     * Follows the same null-when-unloaded rule as decAceInfo, and passes the argument to AceFacade
     * unchanged.
     */
    public static String closeAceFunction(String closeAceStr) {
        if (aceClass != null) {
            return AceFacade.closeAce(closeAceStr);
        }
        return null;
    }

    public static String closeAceDevInfoCollect(String closeStr) {
        if (aceClass != null) {
            return AceFacade.closeDevInfoCollect(closeStr);
        }
        return null;
    }

    /**
     * Second stage, run from the host Activity. The caller's listener is wrapped so that success
     * or failure first updates the initialized flag and records an init finish event with result
     * "1" or "0". Success also starts default push. The steps below run in this order on the
     * calling thread. The result arrives later, through the key_init callback that
     * registerCallbacks installs.
     */
    public void init(final Activity activity, String merchantId, String appId, String serverId, String appKey,
                     InitCallbackListener initListener, final ExitCallbackListener exitCallbackListener) {
        // The wrapper, not initListener, is what later reaches registerCallbacks. A null
        // initListener is allowed, and the flag and the tracking still update.
        final InitCallbackListener callbackListener = new InitCallbackListener() {
            @Override
            public void onSuccess() {
                initialized.set(true);
                trackEventWithType("init", "finish", EventType.API, new TrackParams().addParam("result", "1").getParams());
                GSCPub.getInstance().startDefaultPush();
                if (null != initListener) {
                    initListener.onSuccess();
                }
            }

            @Override
            public void onFailed() {
                initialized.set(false);
                trackEventWithType("init", "finish", EventType.API, new TrackParams().addParam("result", "0").getParams());
                if (null != initListener) {
                    initListener.onFailed();
                }
            }
        };

        Log.i("GSCPubCommon", "init");
        // The start event is recorded before any setup, so each init call produces one even if a
        // later step throws.
        trackEventWithType("init", "start", EventType.API, null);

        // The Application and the host Activity are stored in CommonUtils before any later step
        // reads them.
        CommonUtils.setApplication(activity.getApplication());
        CommonUtils.setHostActivity(activity);

        // UpDataModel must be filled first. initFeatureFlags reads the channel id and SDK version
        // from it, and the Track delegate reads the uid and game data from it.
        UpDataModel.init(activity, merchantId, appId, serverId, appKey);
        TagUtils.clearAgreementState();

        // initHttpClient registers the interceptor chains, timeouts and signed-path list ahead of
        // every later step in this method.
        initHttpClient(activity.getApplication(), appKey);
        DeviceUtil.getInstance().init(activity.getApplication(), "YOUR_DEVICE_ID_KEY");

        // Feature flags are requested with an empty token, cookie and ext, the platform SDK level
        // as the OS type, and "1" in the debug slot. initFeatureFlags swallows any Throwable, so
        // init continues even if the request setup fails.
        initFeatureFlags(activity.getApplication(), "https://api.example/", "sdk-hot-deploy/featureFlag/client/config", "", "", "",
                String.valueOf(Build.VERSION.SDK_INT), appId, UpDataModel.getChannel_id(),
                "1", UpDataModel.getSdk_ver());

        // Skin preloading receives every feature currently held by FeatureFlagsAPI, right after
        // the init call above.
        preloadSkinImages(activity.getApplicationContext());

        fetchCdnConfig();
        // The Track delegate reads UpDataModel on each getter call. Values set later, such as the
        // uid after login, therefore show up in later events.
        initTrack(activity.getApplication(), appId, serverId, merchantId);

        initWithTaskGroup(activity, appId, callbackListener, exitCallbackListener);
    }

    /**
     * Chooses the startup path from the cobblerPriority flag. "0", which is also the default,
     * calls initInternal at once. Any other value, for example "1", runs CobblerInitTask first and
     * calls initInternal from either its finish or its error callback. initInternal therefore runs
     * in both outcomes once the task reports back.
     */
    private void initWithTaskGroup(Activity activity, String gameAppId,
                                   InitCallbackListener initListener,
                                   ExitCallbackListener exitCallbackListener) {
        String useOldInit = FeatureFlagsAPI.getInstance()
                .getFeatureFlagByKey("cobblerPriority", "0");
        if ("0".equals(useOldInit)) {
            initInternal(activity, gameAppId, initListener, exitCallbackListener);
            return;
        } else {
            CobblerInitTask cobblerInitTask = new CobblerInitTask();
            cobblerInitTask.startTask(new TaskCallback() {
                @Override
                public void onFinish() {
                    initInternal(activity, gameAppId, initListener, exitCallbackListener);
                }

                @Override
                public void onError(Throwable throwable) {
                    // On task error, a task_group_error custom event is reported with the error
                    // message ("unknown" for a null throwable) and the current epoch milliseconds.
                    // Startup then continues exactly as on finish.
                    Map<String, String> params = new HashMap<>();
                    params.put("error", throwable != null ? throwable.getMessage() : "unknown");
                    params.put("timestamp", String.valueOf(System.currentTimeMillis()));
                    Track.getInstance().reportCustomEvent(
                            true,
                            "task_group",
                            "task_group_error",
                            "task_group",
                            "1",
                            params
                    );
                    initInternal(activity, gameAppId, initListener, exitCallbackListener);
                }
            });
        }
    }

    /**
     * Registers the keyed callbacks first, so the key_init handler exists before
     * InitController.startInit runs. It then requests config, registers the bridges, starts React
     * Native and installs the screen-monitor limits.
     */
    public void initInternal(final Activity activity, String gameAppId, InitCallbackListener initListener, final ExitCallbackListener exitCallbackListener) {
        Log.i("GSCPubCommon", "initInternal");
        registerCallbacks(activity, gameAppId, initListener, exitCallbackListener);

        ConfigPresenter.getConfig(null);
        InitController.getInstance().startInit();

        initBridgeHandlers();
        initRn(activity, gameAppId);

        initSensorConfig();
    }

    /**
     * Runs the same sequence as initInternal without initSensorConfig, so ScreenMonitor keeps
     * whatever limits provider it had before.
     */
    public void initInternalV2(final Activity activity, String gameAppId, InitCallbackListener initListener, final ExitCallbackListener exitCallbackListener) {
        Log.i("GSCPubCommon", "initInternalV2");
        registerCallbacks(activity, gameAppId, initListener, exitCallbackListener);

        ConfigPresenter.getConfig(null);
        InitController.getInstance().startInit();

        initBridgeHandlers();
        initRn(activity, gameAppId);
    }

    /**
     * Installs the keyed callbacks that carry the rest of startup: key_agreement, key_floating,
     * key_init and key_exit. It also requests attribution config, whose completion refreshes
     * Track. It starts Skynet from the APM config and turns off toast queueing.
     */
    private void registerCallbacks(final Activity activity, String gameAppId,
                                   final InitCallbackListener initListener,
                                   final ExitCallbackListener exitCallbackListener) {
        AttriConfigHelper.getConfig("https://api.example", "1", gameAppId, UpDataModel.getSdk_ver(),
                new AttriConfigHelper.OnCompletionListener() {
                    @Override
                    public void onComplete() {
                        Track.getInstance().update();
                    }
                });

        initSkynet(activity.getApplication());
        ToastUtils.init(activity.getApplication()).setAllowQueue(false).apply();

        // After the agreement is confirmed, the SDK is initialized and the network-probe config is
        // requested with a null uid. The login handler requests it again with the real uid.
        CallbackManager.getInstance().registerCallback("key_agreement", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                //协议确认完毕，开始初始化sdk
                GSCPub.getInstance().initSdk(activity);
                requestNetworkProbeConfig(null);
            }
        });

        CallbackManager.getInstance().registerCallback("key_floating", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                GSCPub.getInstance().showFloatingBall();
            }
        });

        // A result of exactly "0" reports failure. Anything else, including a missing result, runs
        // initSdk and then onSuccess; on the init wrapper, onSuccess sets the initialized flag.
        // When this is reached through init, initListener is the wrapper built there, which is
        // never null.
        CallbackManager.getInstance().registerCallback("key_init", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                if (initListener != null) {
                    if ("0".equals(data.getString("result"))) {
                        initListener.onFailed();
                    } else {
                        GSCPub.getInstance().initSdk(activity);
                        initListener.onSuccess();
                    }
                }
            }
        });

        // On exit, an sdk_offline event is logged and every Activity tracked by ActivityManager is
        // finished before the game's exit listener runs.
        CallbackManager.getInstance().registerCallback("key_exit", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                UserInfoUtils.trackData("sdk_offline");
                ActivityManager.getInstance().finishAllActivity();
                if (exitCallbackListener != null) {
                    exitCallbackListener.onExit();
                }
            }
        });
    }

    /**
     * Fails with code 3004 through the tracker when init has not succeeded. Otherwise it records a
     * login start event with the React flags and the quick-login switch, starts code login, and
     * starts a screen monitor under trigger id 2_00.
     */
    public void login(final CallbackListener listener) {
        final CallbackTracker tracker = new CallbackTracker("login", listener);
        Log.i("GSCPubCommon", "login");
        if (checkInitialized(tracker)) {
            return;
        }
        HashMap<String, String> params = GSCPub.buildReactFlags();
        params.put("quick_login_switch", GSCPub.getQuickLoginSwitch());
        TrackLogger.trackProductWithType("login", "start", EventType.API, params);
        GSCPub.getInstance().loginByCode(createLoginCallback(tracker));

        // The flag holds seconds, so the default "90" becomes 90 * 1000 = 90000 ms. A non-numeric
        // value such as "abc" also falls back to 90000. "0" gives 0, which triggerScreenMonitor
        // rejects, so no monitor starts.
        String featureFlags = FeatureFlagsAPI.getInstance().getFeatureFlagByKey("login_sm_duration", "90");
        try {
            triggerScreenMonitor("2_00", Integer.parseInt(featureFlags) * 1000, null);
        } catch (Throwable ignored) {
            triggerScreenMonitor("2_00", 90000, null);
        }
    }

    /**
     * Uses the same gating and start event as login, but with QR-code login and no screen monitor.
     * Both methods use createLoginCallback for the result.
     */
    public void loginByQRCode(final CallbackListener listener) {
        final CallbackTracker tracker = new CallbackTracker("loginByQRCode", listener);
        Log.i("GSCPubCommon", "loginQR");
        if (checkInitialized(tracker)) {
            return;
        }
        HashMap<String, String> params = GSCPub.buildReactFlags();
        params.put("quick_login_switch", GSCPub.getQuickLoginSwitch());
        TrackLogger.trackProductWithType("login", "start", EventType.API, params);
        GSCPub.getInstance().loginByQrCode(createLoginCallback(tracker));
    }

    /**
     * Reports success, with result 1 and a fixed message, on the calling thread right after
     * GSCPub.logout. No initialized check is made first.
     */
    public void logout(final CallbackListener callbackListener) {
        final CallbackTracker tracker = new CallbackTracker("logout", callbackListener);
        Log.i("GSCPubCommon", "logout");
        TagUtils.removeInitialAgreementTag();
        GSCPub.getInstance().logout();

        Bundle bundle = new Bundle();
        bundle.putInt("result", 1);
        bundle.putString("tips", "注销成功");
        tracker.onSuccess(bundle);

        // Login tracking is reset to "0", "0" only after the listener has already heard success.
        // Cloud-storage credentials are then stored as nulls.
        Track.getInstance().trackLogin("0", "0");
        CloudStorageFacade.getInstance().storeCredentials((String) null, (String) null, (Map) null);
    }

    /**
     * Needs a logged-in user with a non-empty uid; otherwise it fails with 3002 and the caller's
     * outTradeNo. The order request is built from the arguments and sent to the cashier. The
     * server's JSON reply is turned into trade numbers or an error code.
     */
    public void pay(final String userName, final String role, final String serverId, final int money, final int gameMoney, final String outTradeNo, final String productName, final String productDesc, final String extensionInfo, final String notifyUrl,
                    final String orderSign, final OrderCallbackListener listener) {
        final CallbackTracker tracker = new CallbackTracker("pay", listener);
        Log.i("GSCPubCommon", "pay");
        // Any Exception from CommonPresenter.prepare is ignored, so the payment proceeds
        // regardless.
        try {
            CommonPresenter.prepare();
        } catch (Exception ignored) {

        }

        UserInfoModel loginUser = GSCPub.getInstance().getLoginUser();
        if (null != loginUser && !TextUtils.isEmpty(loginUser.uid)) {
            //生成订单请求参数
            OrderReqModel model = new OrderReqModel();
            model.setOrigin_uid(loginUser.uid);
            model.setRole(role);
            model.setMoney(money);
            model.setGame_money(gameMoney);
            model.setOut_trade_no(outTradeNo);
            model.setProduct_name(productName);
            model.setProduct_desc(productDesc);
            model.setExtension_info(extensionInfo);
            model.setNotify_url(notifyUrl);
            model.setOrder_sign(orderSign);
            model.setUsername(userName);
            GSCPub.getInstance().payToCashier(model, new Callback() {
                @Override
                public void onSuccess(String data) {
                    try {
                        CallBackModel model1 = new Gson().fromJson(data, CallBackModel.class);
                        tracker.onSuccess(model1.out_trade_no, model1.bs_trade_no);
                    } catch (Throwable e) {
                        ObraTixError error = new ObraTixError(Integer.valueOf("2001").intValue(), "服务器返回数据异常");
                        tracker.onError(outTradeNo, error);
                    }
                }

                @Override
                public void onFailed(String error) {
                    try {
                        CallBackModel model1 = new Gson().fromJson(error, CallBackModel.class);
                        tracker.onFailed(outTradeNo, new ObraTixError(Integer.valueOf(model1.code).intValue(), TextUtils.isEmpty(model1.msg) ? "支付失败" : model1.msg));
                    } catch (Throwable e) {
                        tracker.onError(outTradeNo, new ObraTixError(Integer.valueOf("2001").intValue(), "服务器返回数据异常"));
                    }
                }
            });
        } else {
            ObraTixError error = new ObraTixError(Integer.parseInt("3002"), "未登录或者登录已过期");
            tracker.onError(outTradeNo, error);
        }
    }

    public void pay(long timeStamp, final String userName, final String role, final String serverId, final int money, final int gameMoney, final String outTradeNo, final String productName, final String productDesc, final String extensionInfo, final String notifyUrl,
                    final String orderSign, final OrderCallbackListener listener) {
        pay(userName, role, serverId, money, gameMoney, outTradeNo, productName, productDesc, extensionInfo, notifyUrl, orderSign, listener);
    }

    /**
     * Product-based payment through the anti-addiction path. Only the login uid, the role and the
     * product id go into the request. productId is passed as the order identifier to every
     * callback, and a missing login yields 3002.
     */
    public void payV2(final String userId, final String roleId, final String serverId, final String productId,
                      final OrderCallbackListener listener) {
        Log.i("GSCPubCommon", "payV2");
        final CallbackTracker tracker = new CallbackTracker("payV2", listener);

        UserInfoModel loginUser = GSCPub.getInstance().getLoginUser();
        if (null != loginUser && !TextUtils.isEmpty(loginUser.uid)) {
            //生成订单请求参数
            OrderReqModel model = new OrderReqModel();
            model.setOrigin_uid(loginUser.uid);
            model.setRole(roleId);
            model.setProduct_id(productId);
            GSCPub.getInstance().payWithAntiAddiction(model, new Callback() {
                @Override
                public void onSuccess(String data) {
                    try {
                        CallBackModel model1 = new Gson().fromJson(data, CallBackModel.class);
                        tracker.onSuccess(productId, model1.bs_trade_no);
                    } catch (Throwable e) {
                        ObraTixError error = new ObraTixError(Integer.valueOf("2001").intValue(), "服务器返回数据异常");
                        tracker.onError(productId, error);
                    }
                }

                @Override
                public void onFailed(String error) {
                    // Unlike pay, msg is passed on as received, so an empty msg reaches the
                    // listener empty. Code parsing follows the same rule as pay.
                    try {
                        CallBackModel model1 = new Gson().fromJson(error, CallBackModel.class);
                        tracker.onFailed(productId, new ObraTixError(Integer.valueOf(model1.code).intValue(), model1.msg));
                    } catch (Throwable e) {
                        tracker.onError(productId, new ObraTixError(Integer.valueOf("2001").intValue(), "服务器返回数据异常"));
                    }
                }
            });
        } else {
            ObraTixError error = new ObraTixError(Integer.parseInt("3002"), "未登录或者登录已过期");
            tracker.onError(productId, error);
        }
    }

    public void payV2(long timeStamp, final String userId, final String roleId, final String serverId, final String productId,
                      final OrderCallbackListener listener) {
        payV2(userId, roleId, serverId, productId, listener);
    }

    /**
     * Turns the user-info JSON into a Bundle and hands it to the raw listener, not to a tracker.
     * With a null listener, results are dropped.
     */
    public void getUserInfo(final CallbackListener listener) {
        Log.i("GSCPubCommon", "gUI");
        new CallbackTracker("getUserInfo");
        GSCPub.getInstance().getUserInfo(new Callback() {
            @Override
            public void onSuccess(String data) {
                if (null != listener) {
                    try {
                        UserInfoModel userInfoModel = new Gson().fromJson(data, UserInfoModel.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("result", 1);
                        // The Bundle carries game_open_id when the server enables it and uid
                        // otherwise, never both. refresh_token holds the same access key as
                        // access_token.
                        if (userInfoModel.game_open_id_enable) {
                            bundle.putString("game_open_id", userInfoModel.game_open_id);
                        } else {
                            bundle.putString("uid", userInfoModel.uid);
                        }
                        bundle.putString("username", userInfoModel.uname);
                        bundle.putString("access_token", userInfoModel.access_key);
                        bundle.putString("expire_times", userInfoModel.expires);
                        bundle.putString("refresh_token", userInfoModel.access_key);
                        bundle.putString("last_login_time", userInfoModel.login_time);
                        bundle.putString("s_avatar", userInfoModel.s_face);
                        bundle.putString("avatar", userInfoModel.face);
                        listener.onSuccess(bundle);
                    } catch (Throwable e) {
                        ObraTixError error = new ObraTixError(Integer.valueOf("2001").intValue(), "服务器返回数据异常");
                        listener.onError(error);
                    }
                }
            }

            @Override
            public void onFailed(String error) {
                if (null != listener) {
                    try {
                        // A failure reply whose code is not a decimal string, or that cannot be
                        // parsed at all, reaches the listener as onError 2001 instead of onFailed.
                        CallBackModel model1 = new Gson().fromJson(error, CallBackModel.class);
                        listener.onFailed(new ObraTixError(Integer.valueOf(model1.code).intValue(), model1.msg));
                    } catch (Throwable e) {
                        listener.onError(new ObraTixError(Integer.valueOf("2001").intValue(), "服务器返回数据异常"));
                    }
                }
            }
        });
    }

    /**
     * Any success is reported only as result 1. Every failure is mapped to 2001 whatever its
     * content.
     */
    public void showAgreementWithPrivacy(CallbackListener listener) {
        Log.i("GSCPubCommon", "sAWP");
        final CallbackTracker tracker = new CallbackTracker("showAgreementWithPrivacy", listener);
        GSCPub.getInstance().showPrivacyAgreement(new Callback() {
            @Override
            public void onSuccess(String data) {
                Bundle bundle = new Bundle();
                bundle.putInt("result", 1);
                tracker.onSuccess(bundle);
            }

            @Override
            public void onFailed(String error) {
                tracker.onError(new ObraTixError(Integer.valueOf("2001").intValue(), "服务器返回数据异常"));
            }
        });
    }

    /**
     * Maps results the same way as showAgreementWithPrivacy, here for the licence agreement.
     */
    public void showAgreementWithLicence(CallbackListener listener) {
        Log.i("GSCPubCommon", "sAWL");
        final CallbackTracker tracker = new CallbackTracker("showAgreementWithLicence", listener);
        GSCPub.getInstance().showLicenceAgreement(new Callback() {
            @Override
            public void onSuccess(String data) {
                Bundle bundle = new Bundle();
                bundle.putInt("result", 1);
                tracker.onSuccess(bundle);
            }

            @Override
            public void onFailed(String error) {
                tracker.onError(new ObraTixError(Integer.valueOf("2001").intValue(), "服务器返回数据异常"));
            }
        });
    }

    public void showGeetestView(CallbackListener listener) {
        Log.i("GSCPubCommon", "sGV");
        final CallbackTracker tracker = new CallbackTracker("showGeetestView", listener);
        GSCPub.getInstance().showGeetest(new Callback() {
            @Override
            public void onSuccess(String data) {
                // Each captcha field passes through CommonTools.params2Str before going into the
                // Bundle. The unchanged reply is also added as captcha_json, so fields not mapped
                // here stay readable.
                try {
                    Bundle bundle = new Bundle();
                    CaptchaH5Model model = new Gson().fromJson(data, CaptchaH5Model.class);
                    bundle.putInt("result", 1);
                    bundle.putString("captcha_type", CommonTools.params2Str(model.captcha_type));
                    bundle.putString("image_token", CommonTools.params2Str(model.ctoken));
                    bundle.putString("captcha_code", CommonTools.params2Str(model.code));
                    bundle.putString("challenge", CommonTools.params2Str(model.challenge));
                    bundle.putString("validate", CommonTools.params2Str(model.validate));
                    bundle.putString("seccode", CommonTools.params2Str(model.seccode));
                    bundle.putString("gt_user_id", CommonTools.params2Str(model.userid));
                    bundle.putString("captcha_json", data);
                    tracker.onSuccess(bundle);
                } catch (Throwable e) {
                    ObraTixError error = new ObraTixError(Integer.valueOf("2001").intValue(), "服务器返回数据异常");
                    tracker.onError(error);
                }
            }

            @Override
            public void onFailed(String error) {
                tracker.onError(new ObraTixError(Integer.valueOf("2001").intValue(), "服务器返回数据异常"));
            }
        });
    }

    //上报角色
    public void createRole(String serverId, String roleId) {
        Log.i("GSCPubCommon", "cR");
        new CallbackTracker("createRole");
        GSCPub.getInstance().createRole2(serverId, roleId);
    }

    //选区服
    public void notifyZone(String serverId, String serverName, String zoneArea, String levelUrl) {
        Log.i("GSCPubCommon", "nZ");
        new CallbackTracker("notifyZone");
        GSCPub.getInstance().notifyZone2(serverId, serverName, zoneArea, levelUrl);
    }

    /**
     * Only registers an exit listener with GSCPub; it does not end the session itself. The game's
     * listener runs when GSCPub reports exit.
     */
    public void exit(final ExitCallbackListener exitListener) {
        Log.i("GSCPubCommon", "exit");
        new CallbackTracker("exit");
        GSCPub.getInstance().addExitListener(new ExitListener() {
            @Override
            public void onExit() {
                if (null != exitListener) {
                    exitListener.onExit();
                }
            }
        });
    }

    /**
     * Reopens the agreement flow from the stored state before forwarding appOnline. State 5
     * becomes openAgreement(0, 5), and any other number n becomes openAgreement(1, n). A null or
     * non-numeric state only logs, and appOnline is still forwarded.
     */
    public void appOnline(Activity activity) {
        new CallbackTracker("appOnline");
        String agreementStateNew = TagUtils.getAgreementStateNew();
        try {
            int state = Integer.parseInt(agreementStateNew);
            if (state == 5) {
                AgreementUtils.openAgreement(0, 5);
            } else {
                AgreementUtils.openAgreement(1, state);
            }
        } catch (Exception e) {
            Log.i("GSCPubCommon", "aOl");
        }
        GSCPub.getInstance().appOnline(activity);
    }

    public void appOffline(Activity activity) {
        Log.i("GSCPubCommon", "aOfl");
        new CallbackTracker("appOffline");
        GSCPub.getInstance().appOffline(activity);
    }

    /**
     * Besides notifying GSCPub and CloudGameMessage, this stops all Skynet plugins when Skynet is
     * installed. A later initSkynet pass sees skynetStarted and starts them again.
     */
    public void appDestroy(Activity activity) {
        Log.i("GSCPubCommon", "aD");
        new CallbackTracker("appDestroy");
        GSCPub.getInstance().appDestroy(activity);
        CloudGameMessage.getInstance().appDestroy();
        if (Skynet.isInstalled()) {
            Skynet.with().stopAllPlugins();
        }
    }

    public boolean applyNoticeAuth(Context context) {
        new CallbackTracker("applyNoticeAuth");
        return GSCPushHelper.isNotificationAuth();
    }

    public boolean checkNoticeSwitch(Context context) {
        new CallbackTracker("checkNoticeSwitch");
        return GSCPushHelper.checkNotice(context.getApplicationContext());
    }

    public void startLiveWithFailure(Callback callback) {
        new CallbackTracker("startLiveWithFailure");
        GSCPub.getInstance().startLive(callback);
    }

    public void startPush(PushCallBack pushCallBack) {
        new CallbackTracker("startPush");
        GSCPub.getInstance().startPush(pushCallBack);
    }

    public void probeNetwork(NetworkProbeListener networkProbeListener) {
        new CallbackTracker("probeNetwork");
        GscNetworkProbeHelper.probeNetwork(CommonUtils.getApplication(), networkProbeListener);
    }

    /**
     * Builds and starts APM monitoring from the ApmConfig held by BaseConfigHolder. It returns
     * early when there is no config or enable is 0. Each sub-monitor is added only when its own
     * switch is at least 1.
     */
    private void initSkynet(Application application) {
        Application app = application;
        ApmConfig config = BaseConfigHolder.getInstance().getApmConfig();
        if (null == config) {
            return;
        }

        if (config.enable == 0) {
            return;
        }

        // On later calls, only the first plugin in the set is checked. If that plugin is running,
        // nothing happens; otherwise all plugins are started again, which undoes the stop done in
        // appDestroy.
        if (skynetStarted) {
            HashSet<Plugin> plugins = Skynet.with().getPlugins();
            if (plugins != null) {
                Plugin plugin = plugins.iterator().next();
                if (plugin.isPluginStarted()) {
                    return;
                }
            }
            Skynet.with().startAllPlugins();
            return;
        }

        // The flag is set before the installed check. If Skynet was already installed elsewhere,
        // this pass returns without building, and later passes take the restart branch above.
        skynetStarted = true;
        if (Skynet.isInstalled()) {
            return;
        }
        Skynet.Builder builder = new Skynet.Builder(app);
        builder.isDebug(false);
        if (config.crash_enable >= 1) {
            //崩溃监测
            JCrashPlugin jCrashPlugin = new JCrashPlugin();
            builder.plugin(jCrashPlugin);
        }

        if (config.trace_enable >= 1) {
            //卡顿监测
            TraceConfig.Builder traceBuilder = new TraceConfig.Builder();
            // ANR and evil-message tracing are sub-switches, read only when trace_enable is on.
            traceBuilder.enableAnrTrace(config.anr_enable >= 1)
                    .enableEvilMsg(config.evil_msg_enable >= 1);
            TracePlugin tracePlugin = new TracePlugin(traceBuilder.build());
            builder.plugin(tracePlugin);
        }
        if (config.net_enable >= 1) {
            //网络监测（成功、失败、聚合次数）
            NetworkTraceConfig.Builder netBuilder = new NetworkTraceConfig.Builder();
            // Success and failure tracing have separate switches. net_success_aggregation is
            // passed unchanged as the aggregation number.
            netBuilder.traceNetSuccessEnable(config.net_success_enable >= 1);
            netBuilder.traceNetFailEnable(config.net_fail_enable >= 1);
            netBuilder.setAggregationNum(config.net_success_aggregation);
            NetworkPlugin networkPlugin = new NetworkPlugin(netBuilder.build());
            builder.plugin(networkPlugin);
        }
        if (config.env_enable >= 1) {
            //Runtime 运行环境监测，监测CPU、内存、硬盘、网络状态
            Random random = new Random();
            // nextInt(100) yields 0..99, and the runtime plugin is added only when the draw is at
            // most env_percent. For example, env_percent 30 passes 31 of 100 draws, 100 or more
            // always passes, and a negative value never does.
            if (random.nextInt(100) > config.env_percent) {
                Log.e("GSCPubCommon", "not hit");
            } else {
                // CPU, disk, memory and network-state collection each have their own switch.
                // env_interval is passed unchanged to the interval setter.
                RuntimeConfig.Build runtimeBuilder = new RuntimeConfig.Build();
                runtimeBuilder.isCollectCpuInfo(config.cpu_enable >= 1);
                runtimeBuilder.isCollectDiskInfo(config.disk_enable >= 1);
                runtimeBuilder.isCollectMemInfo(config.mem_enable >= 1);
                runtimeBuilder.isCollectNetInfo(config.net_state_enable >= 1);
                runtimeBuilder.interval(config.env_interval);
                AppRuntimePlugin appRuntimePlugin = new AppRuntimePlugin(runtimeBuilder.build());
                builder.plugin(appRuntimePlugin);
            }
        }
        // The patch listener is attached before Skynet.init, and all plugins start right after
        // init in the same pass.
        builder.patchListener(new SkynetPluginListener(app));
        Skynet.init(builder.build());
        Skynet.with().startAllPlugins();
    }

    /**
     * Ignored with only a log line until init has succeeded. After that, the value goes to
     * CrashReportApi under the key scene.
     */
    public void updateScene(String scene) {
        new CallbackTracker("updateScene");
        if (!initialized.get()) {
            Log.i("GSCPubCommon", "please call init function first");
            return;
        }
        CrashReportApi.addExtra("scene", scene);
    }

    /**
     * Has no initialized check. The params go to Neurons network tracking with no callback.
     */
    public void trackGameNet(Map<String, String> params) {
        new CallbackTracker("trackGameNet");
        NeuronsApi.trackNet(params, null);
    }

    /**
     * Uses the same gating as updateScene and stores the value under cp_user_type.
     */
    public void setGameUserType(String userType) {
        new CallbackTracker("setGameUserType");
        if (!initialized.get()) {
            Log.i("GSCPubCommon", "please call init function first");
            return;
        }
        CrashReportApi.addExtra("cp_user_type", userType);
    }

    /**
     * Null or empty maps are ignored. Each entry becomes a separate crash-report extra under its
     * own key, so a key of scene or cp_user_type is the same key that updateScene and
     * setGameUserType use.
     */
    public void setProperties(Map<String, String> properties) {
        new CallbackTracker("setProperties");
        if (!initialized.get()) {
            Log.i("GSCPubCommon", "please call init function first");
            return;
        }

        if (properties == null || properties.size() <= 0) {
            return;
        }

        for (Map.Entry<String, String> one : properties.entrySet()) {
            CrashReportApi.addExtra(one.getKey(), one.getValue());
        }
    }

    /**
     * Called from applicationAttach in every process. In the main process, the crash-report and
     * file-upload switches are read from feature flags first, and a crash switch other than "1"
     * stops here. Other processes skip that read, leaving both switches false, and continue. Every
     * failure is caught and printed, which leaves the later steps undone.
     */
    private static void initNeurons(final Application application) {
        try {
            if (ProcessUtils.isMainProcess()) {
                String uploadSwitch = FeatureFlagsAPI.getInstance()
                        .getFeatureFlagByKey("gsc_crash_report_switch", "1");
                String fileUploadSwitch = FeatureFlagsAPI.getInstance()
                        .getFeatureFlagByKey("laser_file_upload_switch", "1");
                crashReportEnabled = "1".equals(uploadSwitch);
                fileUploadEnabled = "1".equals(fileUploadSwitch);
                if (!crashReportEnabled) {
                    return;
                }
            }
            // Throws when the neurons library is not packaged, which jumps to the catch before any
            // init call.
            Class.forName("com.calvalio.lib.neurons.NeuronsWrapper");
            PackageManager packageManager = application.getPackageManager();
            // The app key and app id come from manifest meta-data. A missing key yields UNKNOWN
            // and a missing int yields 0. A missing meta-data bundle throws and is caught below.
            PackageInfo packageInfo = packageManager.getPackageInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = packageInfo.applicationInfo.metaData;
            String appKey = metaData.getString("FAWKES_APP_KEY", "UNKNOWN");
            int appId = metaData.getInt("NEURON_APPID");
            String processName = ProcessUtils.getProcessNameFromPid();
            // Captured once. The provider below uses it to choose between live UpDataModel values
            // in the main process and cached values in other processes.
            final boolean mainProcess = ProcessUtils.isMainProcess();
            NeuronsConfig.NeuronsConfigProvider configProvider = new NeuronsConfig.NeuronsConfigProvider() {
                private String uid;
                private String buvid;
                private String channel;

                // Outside the main process, the channel is read from assets once and then kept.
                // Because the empty case falls back to "1", the cached value is never empty after
                // the first call.
                @Override
                public String getChannel() {
                    if (mainProcess) {
                        return UpDataModel.getChannel_id();
                    }
                    if (TextUtils.isEmpty(channel)) {
                        channel = readDistributorFromAssets();
                    }
                    return channel;
                }

                // Outside the main process, the uid is read from the rpc_info preferences and
                // cached. While the stored value is empty, it is looked up again on every call,
                // and an empty string is returned instead of null.
                @Override
                public String getUid() {
                    if (mainProcess) {
                        return UpDataModel.getUid();
                    }
                    if (TextUtils.isEmpty(uid)) {
                        SharedPreferences sp = BLKVApi.getBLSharedPreferences(application, "rpc_info", true);
                        if (sp != null) {
                            uid = sp.getString("uid", "");
                        }
                    }
                    return TextUtils.isEmpty(uid) ? "" : uid;
                }

                // Uses the same lazy lookup as getUid, here for the buvid key.
                @Override
                public String getBuvid() {
                    if (mainProcess) {
                        return UpDataModel.curBuvid();
                    }
                    if (TextUtils.isEmpty(buvid)) {
                        SharedPreferences sp = BLKVApi.getBLSharedPreferences(application, "rpc_info", true);
                        if (sp != null) {
                            buvid = sp.getString("buvid", "");
                        }
                    }
                    return TextUtils.isEmpty(buvid) ? "" : buvid;
                }

                // An empty or missing distributor.txt gives "1".
                private String readDistributorFromAssets() {
                    String distributor = CommonTools.getAssets(application, "distributor.txt");
                    if (TextUtils.isEmpty(distributor)) {
                        distributor = "1";
                    }
                    return distributor;
                }
            };
            // Neurons gets its own OkHttp client carrying only HostOverrideInterceptor, not the
            // clients configured in initHttpClient. This step also runs in processes where init is
            // never called.
            NeuronsApi.init(application, new NeuronsConfig(appId, packageInfo.versionName, packageInfo.versionCode, appKey, processName, false, new OkHttpClient.Builder().addInterceptor(com.http.lib.HostOverrideInterceptor.INSTANCE).build(), configProvider));
            // Crash reports, which carry the game's scene and properties, start under the same switch.
            InternalConfig internalConfig = new InternalConfig(appKey, 0, "", packageInfo.versionCode, packageInfo.versionName, configProvider.getBuvid(),
                    CommonTools.params2Str(configProvider.getChannel()), processName, appKey, null, false, 0, new InternalConfig.IDynamicConfigInfoProvider() {
                        // The uid is looked up through configProvider on each call, so it follows
                        // login changes in the main process.
                        @Override
                        public String getUid() {
                            return configProvider.getUid();
                        }
                    });
            // Buvid and channel were read once, when the config above was built. Only the uid
            // stays dynamic, through the provider.
            CrashReportApi.init(application, internalConfig);
            // Log files go up through Laser, which stores them with UpOS; triggerFileUpload needs both.
            if (fileUploadEnabled) {
                UpOSApi.init(application, internalConfig);
                LaserApi.init(application, internalConfig);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a custom Neurons event, always non-realtime, with no callback and no initialized
     * check.
     */
    public void trackCustom(String logId, Map<String, String> param) {
        NeuronsApi.trackCustom(false, logId, param, null);
    }

    /**
     * Forwards straight to Track without an initialized check.
     */
    public void trackEvent(String eventId, String subAppId, Map<String, String> params) {
        Track.getInstance().reportProductEvent(eventId, subAppId, params);
    }

    public void trackBIEvent(boolean realtime, String eventId, String subAppId, Map<String, String> params) {
        //透传到track模块
        Track.getInstance().reportBIEvent(realtime, eventId, subAppId, params);
    }

    /**
     * Looks up the ad-tasks service through the router. When that lookup returns nothing or an
     * object of another type, the event is dropped silently. Params are copied into a JSONObject,
     * skipping any entry JSONObject rejects, such as a null key; null params give an empty object.
     */
    public void onGameAddiction(String event, Map<String, String> params, boolean realtime) {
        Object service = Router.getInstance().build("/gsc_adtasks/AdsTaskProvider").navigation();
        if (service instanceof IAdTasksService) {
            JSONObject object = new JSONObject();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    try {
                        object.put(entry.getKey(), entry.getValue());
                    } catch (Throwable ignored) {
                    }
                }
            }
            ((IAdTasksService) service).onCustomEvent(event, object, realtime);
        }
    }

    public String getAdChannel(Context context) {
        Log.i("GSCPubCommon", "gADC");
        new CallbackTracker("getAdChannel");
        return GSCPub.getInstance().getAdChannelId(context);
    }

    /**
     * On success, the Bundle carries the reply's code as a string under result. Failures parse
     * code and msg as pay does, with 2001 for unreadable replies.
     */
    public void accountProtect(CallbackListener listener) {
        Log.i("GSCPubCommon", "accP");
        final CallbackTracker tracker = new CallbackTracker("accountProtect", listener);
        GSCPub.getInstance().accountProtect(new Callback() {
            @Override
            public void onSuccess(String data) {
                try {
                    CallBackModel model = new Gson().fromJson(data, CallBackModel.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("result", model.code);
                    tracker.onSuccess(bundle);
                } catch (Throwable e) {
                    ObraTixError error = new ObraTixError(Integer.valueOf("2001").intValue(), "服务器返回数据异常");
                    tracker.onError(error);
                }
            }

            @Override
            public void onFailed(String error) {
                try {
                    CallBackModel model = new Gson().fromJson(error, CallBackModel.class);
                    tracker.onFailed(new ObraTixError(Integer.valueOf(model.code).intValue(), model.msg));
                } catch (Throwable e) {
                    tracker.onError(new ObraTixError(Integer.valueOf("2001").intValue(), "服务器返回数据异常"));
                }
            }
        });
    }

    /**
     * Registers the key_friends_auth handler, logs an auth_grant event, then opens the
     * authorization Activity. The handler maps a null Bundle to failure with sdk internal error.
     * Otherwise the auth boolean picks success or failure, carrying the msg value.
     */
    public void biliAppFriendsAuth(final Callback callback) {
        Log.i("GSCPubCommon", "biliAppFriendsAuth");
        new CallbackTracker("biliAppFriendsAuth");
        CallbackManager.getInstance().registerCallback("key_friends_auth", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                if (callback != null) {
                    if (data == null) {
                        callback.onFailed("sdk internal error");
                    } else if (data.getBoolean("auth")) {
                        callback.onSuccess(data.getString("msg"));
                    } else {
                        callback.onFailed(data.getString("msg"));
                    }
                }
            }
        });
        ILogService logService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
        Map<String, String> params = new HashMap<>();
        params.put("position", "auth_grant");
        params.put("result", "1");
        params.put("message", "auth_grant");
        // The auth_grant event is logged with result 1 before the Activity opens, whatever the
        // later outcome.
        logService.logData("friends_relationship_auth", "", "3", params);
        Router.getInstance().build("/gsc_float_ball_library/FriendsAuthorizationActivity").navigation();
    }

    public void biliAppFriendsAuthQuery(Callback callback) {
        Log.i("GSCPubCommon", "biliAppFriendsAuthQuery");
        new CallbackTracker("biliAppFriendsAuthQuery");
        GSCPub.getInstance().queryFriendsAuth(callback);
    }

    public void biliAppFriendsAuthCancel(Callback callback) {
        Log.i("GSCPubCommon", "biliAppFriendsAuthCancel");
        new CallbackTracker("biliAppFriendsAuthCancel");
        GSCPub.getInstance().cancelFriendsAuth(callback);
    }

    /**
     * Supplies a fixed config to MiniProgramManager: two line hosts, a config path, the current
     * app key, the SDK version and the game id, with an empty token and channel. The getters read
     * UpDataModel when they are called, not when launch is invoked.
     */
    public void openMiniProgram(final String appId, final String userName) {
        new CallbackTracker("openMiniProgram");
        MiniProgramManager.getInstance().launch(CommonUtils.getApplication().getApplicationContext(), new MiniProgramConfig() {
            @Override
            public String getAppId() {
                return appId;
            }

            @Override
            public String getUserName() {
                return userName;
            }

            @Override
            public String getAppKey() {
                return UpDataModel.appKey;
            }

            @Override
            public ArrayList<String> getHosts() {
                ArrayList<String> hosts = new ArrayList<>();

                hosts.add("https://line1-sdk-app-api.example");
                hosts.add("https://line3-sdk-app-api.example");
                return hosts;
            }

            @Override
            public String getToken() {
                return "";
            }

            @Override
            public String getConfigPath() {
                return "/api/config/third_party_param";
            }

            @Override
            public String getSdkVersion() {
                return UpDataModel.getSdk_ver();
            }

            @Override
            public String getGameId() {
                return UpDataModel.getGame_id();
            }

            @Override
            public String getChannelId() {
                return "";
            }
        });
    }

    /**
     * Merchant, game and server ids are fixed to the values init passed in. The uid, buvid, bdid,
     * udid, open id, channel and SDK values are read from UpDataModel each time a getter runs.
     * Brand, model and OS version come from android.os.Build.
     */
    private void initTrack(Application application, String gameId, String server_id, String mid) {
        TrackBaseInfoDelegate info = new TrackBaseInfoDelegate() {
            @Override
            public String getMerchantId() {
                return mid;
            }

            @Override
            public String getAdid() {
                return null;
            }

            @Override
            public String getUid() {
                return UpDataModel.getUid();
            }

            @Override
            public String getBuvid() {
                return UpDataModel.curBuvid();
            }

            @Override
            public String getBdid() {
                return UpDataModel.bdid();
            }

            @Override
            public String getUdid() {
                return UpDataModel.udid();
            }

            @Override
            public String getGameId() {
                return gameId;
            }

            @Override
            public String getGameOpenId() {
                return UpDataModel.getGame_open_id();
            }

            @Override
            public String getChannelId() {
                return UpDataModel.getChannel_id();
            }

            @Override
            public String getSdkType() {
                return UpDataModel.getSdk_type();
            }

            @Override
            public String getSdkVer() {
                return UpDataModel.getSdk_ver();
            }

            @Override
            public String getOneSdkVersion() {
                return UpDataModel.getOne_sdk_ver();
            }

            @Override
            public String getServerId() {
                return server_id;
            }

            @Override
            public String getBrand() {
                return android.os.Build.BRAND;
            }

            @Override
            public String getModel() {
                return android.os.Build.MODEL;
            }

            @Override
            public String getOSVersion() {
                return android.os.Build.VERSION.RELEASE;
            }

            @Override
            public String getNetworkType() {
                return DeviceUtil.getInstance().getNetworkCapability();
            }

            @Override
            public String getOperator() {
                // The operator is requested in REAL_TIME mode, unlike the cached device id used
                // for the network-probe config.
                return DeviceUtil.getInstance().getNetworkOperator(ValueType.REAL_TIME);
            }

            @Override
            public String getBIReportUrl() {
                return "https://bds-collect-data-prd.example/v1/sync_event";
            }

            @Override
            public String getBIConfigUrl() {
                return "https://bds-collect-data-prd.example/v1/get_config";
            }

            @Override
            public String getReportUrl() {
                return "https://line1-log.example/collector/api/report";
            }

            @Override
            public String getConfigUrl() {
                return "https://line1-log.example/collector/admin/config";
            }

            @Override
            public boolean enableReport() {// 控制是否允许上报
                return true;
            }

            @Override
            public String getLogAppId() {
                return "YOUR_LOG_APP_ID";
            }

            @Override
            public String getLogTopicId() {
                return "EVENT-LOG-TOPIC";
            }

            @Override
            public String getProductId() {
                return "1";
            }
        };
        // Track is initialized with the delegate before the agreement check, so the switch reset
        // below acts on an initialized Track.
        Track.getInstance().init(application, info);
        //已同意初始协议时，开启隐私授权并重置上报开关
        if (TagUtils.isInitialAgreementTagExist()) {
            DeviceUtil.getInstance().setAgreePrivacyPolicy();
            Track.resetSwitchState(true, true, false);
        }
    }

    public void setAccountListener(AccountCallBackListener accountListener) {

    }

    public void openUri(String uri, CallbackListener listener) {
        Log.i("GSCPubCommon", "openUri");
        final CallbackTracker tracker = new CallbackTracker("openUri", listener);
        try {
            if (TextUtils.isEmpty(uri) || !uri.startsWith("example://portal")) {
                throw new IllegalArgumentException("invalid uri");
            }
            Uri parsed = Uri.parse(uri);
            Bundle params = new Bundle();
            Map<String, String> query = com.base.router.utils.TextUtils.splitQueryParameters(parsed);
            for (String key : query.keySet()) {
                params.putString(key, query.get(key));
            }
            ((BaseRouteProcessService) Router.getInstance().build(parsed).navigation()).withParams(params)
                    .subscribe(new RouteListener() {
                        @Override
                        public void onFinish(Bundle data) {
                            tracker.onSuccess(data);
                        }

                        @Override
                        public void onInterrupt() {
                            tracker.onFailed(new ObraTixError(2001, "跳转失败，uri无效"));
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        } catch (Exception e) {
            tracker.onFailed(new ObraTixError(2001, "跳转失败，uri无效"));
        }
    }

    /**
     * Registers a close handler that passes the close Bundle to the tracker, rewrites the URL's
     * biz_type and biz_name, and opens the web container. The listener is called only from that
     * close handler.
     */
    public void openWebContainer(Context context, String url, boolean fullscreen, final Map<String, String> extraParams, boolean showToolBar, final CallbackListener listener) {
        Log.i("GSCPubCommon", "openWC");
        final CallbackTracker tracker = new CallbackTracker("openWebContainer", listener);
        CallbackManager.getInstance().registerCallback("callback_web_container_close", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                tracker.onSuccess(data);
            }
        });

        try {
            Uri uri = Uri.parse(url);
            // If biz_name is present, the existing biz_type and biz_name values are overwritten by
            // regex: ?biz_name=x&biz_type=y becomes ?biz_name=<app label>&biz_type=game. A URL
            // with biz_name but no biz_type gets no biz_type. Otherwise both parameters are
            // appended. Any exception leaves the URL as it was passed.
            if (!TextUtils.isEmpty(uri.getQueryParameter("biz_name"))) {//重置掉传递过来的，需要进行重新校准
                url = url.replaceAll("(biz_type=[^&]*)", "biz_type=game")
                        .replaceAll("(biz_name=[^&]*)", "biz_name=" + context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
            } else {
                Uri.Builder builder = uri.buildUpon();
                builder.appendQueryParameter("biz_type", "game");
                builder.appendQueryParameter("biz_name", context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString());
                url = builder.build().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("GSCPubCommon", "oWC assembleUrl exception : " + e.getMessage());
        }
        // sizeModel is 1 for fullscreen and 5 otherwise. Extra params are carried automatically,
        // and closing is always enabled.
        WebContainerEntrance.open(url, new WebContainerConfig() {
            @Override
            public int sizeModel() {
                return fullscreen ? 1 : 5;
            }

            @Override
            public Map<String, String> extraParams() {
                return extraParams;
            }

            @Override
            public boolean showToolbar() {
                return showToolBar;
            }

            @Override
            public boolean autoCarryExtraParams() {
                return true;
            }

            @Override
            public Object urlExtraParamsObject() {
                return super.urlExtraParamsObject();
            }

            @Override
            public boolean enableClose() {
                return true;
            }
        });
    }

    /**
     * Deprecated. It uses the legacy panel call with an origin and a size, unlike the
     * orientation-based overload further down.
     */
    @Deprecated
    public boolean openLiveVideo(Activity activity, Point origin, Point size) {
        new CallbackTracker("openLiveVideo");
        return BLivePanel.getInstance().openLivePanelLegacy(activity, origin, size);
    }

    public boolean closeLiveVideo() {
        new CallbackTracker("closeLiveVideo");
        BLivePanel.getInstance().closePanel();
        return true;
    }

    public void registerLiveVideoActionCallback(LiveVideoActionCallback liveVideoActionCallback) {
        BLivePanel.getInstance().registerLifecycleCallback(liveVideoActionCallback);
    }

    /**
     * The unregister fragment is created through the router with the role, and shown only when a
     * current Activity exists; without one, nothing is shown and the listener is not called. The
     * handler forwards only non-null result Bundles.
     */
    public void closeAccountWithUserInfo(String gameRole, final CallbackListener callbackListener) {
        final CallbackTracker tracker = new CallbackTracker("closeAccountWithUserInfo", callbackListener);
        CallbackManager.getInstance().registerCallback("key_account_unregister", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                if (data != null) {
                    tracker.onSuccess(data);
                }
            }
        });
        DialogFragment fragment = (DialogFragment) Router.getInstance().
                build("/gsc_account_unregister_library/AccountUnregisterDescFragment")
                .withString("game_role", gameRole).navigation();
        Activity activity = CommonUtils.getCurrentActivity();
        if (null != activity) {
            fragment.show(activity.getFragmentManager(), "/gsc_account_unregister_library/AccountUnregisterDescFragment");
        }
    }

    public void share(Activity activity, BaseShareParam baseShareParam, ShareLisener shareLisener) {
        Log.i("GSCPubCommon", "share");
        GSCPub.getInstance().share(activity, baseShareParam, shareLisener);
    }

    public void share(Activity activity, SharePlatform platform, BaseShareParam baseShareParam, ShareLisener shareLisener) {
        Log.i("GSCPubCommon", "share1");
        GSCPub.getInstance().shareToPlatform(activity, platform, baseShareParam, shareLisener);
    }

    public boolean reopenLiveVideoFromBackground() {
        new CallbackTracker("reopenLiveVideoFromBackground");
        return BLivePanel.getInstance().reopenFromBackground();
    }

    /**
     * Passes the user id, token, cookie and extra info to the live panel in one call.
     */
    public void refreshLiveVideoState(String userId, String token, String cookie, String extraInfo) {
        new CallbackTracker("refreshLiveVideoState");
        BLivePanel.getInstance().setUserAndRefresh(userId, token, cookie, extraInfo);
    }

    public boolean liveState() {
        new CallbackTracker("liveState");
        return GSCPub.getInstance().isLiveSwitchOn();
    }

    public void shareVideo(String uri, String title, Callback back) {
        new CallbackTracker("shareVideo");
        GSCPub.getInstance().shareVideo(uri, title, back);
    }

    public void setLivePanelOrigin(Point originalPoint, SceneOrientation orientation) {
        new CallbackTracker("setLivePanelOrigin");
        BLivePanel.getInstance().setLivePanelOrigin(originalPoint, orientation);
    }

    public boolean openLiveVideo(Activity activity, Point initPoint, SceneOrientation sceneOrientation) {
        new CallbackTracker("openLiveVideo");
        return BLivePanel.getInstance().openLivePanel(activity, initPoint, sceneOrientation);
    }

    public void setGameExtraInfo(Map<String, String> userData) {
        new CallbackTracker("setGameExtraInfo");
        GameExtraInfo.setGameExtraInfo(userData);
    }

    public void openReview() {
        GSCPub.getInstance().openForceUpdateReview();
    }

    /**
     * Scans a code. When the result is non-empty, it asks GSCPub to authorize the QR login, using
     * the Activity captured when this method was called. An empty scan result produces no
     * callback. key_qrlogin_again is registered before authorizing, so a retry code restarts the
     * whole scan.
     */
    public void scanLoginQRCode(final Callback callback) {
        new CallbackTracker("scanLoginQRCode");
        final Activity activity = CommonUtils.getCurrentActivity();
        scanQRCode(new Callback() {
            @Override
            public void onFailed(String error) {
                callback.onFailed(error);
            }

            @Override
            public void onSuccess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    registerQrLoginAgain(callback);
                    GSCPub.getInstance().authorizeQrLogin(activity, data, callback);
                }
            }
        });
    }

    /**
     * When the retry callback carries code 710001, compared as the string "710001", scanning
     * starts over with the same callback. Any other code is ignored here.
     */
    private void registerQrLoginAgain(final Callback callback) {
        CallbackManager.getInstance().registerCallback("key_qrlogin_again", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                String errorCode = data.getString("code");
                if (TextUtils.equals(errorCode, String.valueOf(710001))) {
                    if (callback != null) {
                        scanLoginQRCode(callback);
                    }
                }
            }
        });
    }

    /**
     * With no current Activity, it returns at once without calling the callback. The scan-line
     * colour comes from the skin-wrapped Activity context. The gallery option is disabled when the
     * qrscaner_disabled_gallery flag is true.
     */
    public void scanQRCode(final Callback callback) {
        new CallbackTracker("scanQRCode");
        if (CommonUtils.getCurrentActivity() == null) {
            return;
        }
        Context context = SkinContextWrapper.wrap(CommonUtils.getCurrentActivity());
        final int lineColor = context.getResources().getColor(ResourceUtil.getColorId(context, "gsc_brand_pink"));
        boolean disabledGallery = FeatureFlagWrapper.getBoolean("qrscaner_disabled_gallery", false);
        QrConfig.Builder builder = new QrConfig.Builder()
                .setScanLineColor(lineColor)
                .setDisabledGallery(disabledGallery);
        QrWrapper.scanQRCode(CommonUtils.getCurrentActivity(), builder.build(), new QrCodeInterceptor() {
            // Read once, when the interceptor is built, so isFirst keeps its starting value for
            // the whole scan.
            private SharedPreferences preferences =
                    CommonUtils.getApplication().getSharedPreferences("scan_qrcode_authorization", Context.MODE_PRIVATE);
            private boolean isFirst = preferences.getBoolean("scan_qrcode_is_first", true);

            // Shows a custom dialog before the system prompt: the first-time layout until a denial
            // has been recorded, the second layout after that. Submit asks for permission and
            // cancel quits, each dismissing the dialog; other ids leave it open. It always returns
            // true.
            @Override
            public boolean askPermissionBefore(final PermissionHandler handler) {
                int layoutId;
                if (isFirst) {
                    layoutId = ResourceUtil.getLayoutId(CommonUtils.getCurrentActivity(), "gsc_dialog_qr_permission");
                } else {
                    layoutId = ResourceUtil.getLayoutId(CommonUtils.getCurrentActivity(), "gsc_dialog_qr_permission_seconds");
                }
                CommonDialog.OnCloseListener listener = new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dlg, int position) {
                        if (position == ResourceUtil.getId(CommonUtils.getCurrentActivity(), "tv_gs_dialog_qr_submit")) {
                            handler.askPermission();
                            dlg.dismiss();
                        } else if (position == ResourceUtil.getId(CommonUtils.getCurrentActivity(), "tv_gs_dialog_qr_cancel")) {
                            handler.quit();
                            dlg.dismiss();
                        }
                    }
                };
                int id = ResourceUtil.getId(CommonUtils.getCurrentActivity(), "tv_gs_dialog_qr_submit");
                int id2 = ResourceUtil.getId(CommonUtils.getCurrentActivity(), "tv_gs_dialog_qr_cancel");
                CommonDialog.showDialog(CommonUtils.getCurrentActivity(), layoutId).setViewListener(listener, id, id2);
                return true;
            }

            // The first denial only records that the first prompt has passed. Later denials open
            // the app's system details settings page, and any error while opening it is ignored.
            // It always returns false.
            @Override
            public boolean whenPermissionDenied(PermissionDeniedReason reason, PermissionHandler handler) {
                if (isFirst) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("scan_qrcode_is_first", false);
                    editor.apply();
                } else {
                    try {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + CommonUtils.getCurrentActivity().getPackageName());
                        intent.setData(uri);
                        CommonUtils.getCurrentActivity().startActivity(intent);
                    } catch (Throwable e) {
                    }
                }
                return false;
            }
        }, new IResultCallback<String>() {
            // The QR exception is reduced to its code, passed on as a decimal string.
            @Override
            public void onFailed(QrException exception) {
                callback.onFailed("" + exception.code);
            }

            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }
        }, new ITrackData() {
            // page maps to VIEW, gallery to CLICK and finish to API. Any other action is still
            // tracked, with an empty stage and a null event type.
            @Override
            public void scanTrackData(String action, Map<String, String> params) {
                String stage = "";
                EventType eventType = null;
                if (action.equals("page")) {
                    stage = "page";
                    eventType = EventType.VIEW;
                } else if (action.equals("gallery")) {
                    stage = "gallery";
                    eventType = EventType.CLICK;
                } else if (action.equals("finish")) {
                    stage = "finish";
                    eventType = EventType.API;
                }
                trackEventWithType("qrcode_scan", stage, eventType, params);
            }
        });
    }

    /**
     * Turns the free-item reply into result and target_url. With a null listener, results are
     * dropped. Any failure maps to 2001 whatever its content.
     */
    public void getFreeUrl(Activity activity, String serverId, String roleId, String freeReqParams, final CallbackListener listener) {
        Log.i("GSCPubCommon", "gFU");
        new CallbackTracker("getFreeUrl");
        GSCPub.getInstance().getFreeItem(serverId, roleId, freeReqParams, new Callback() {
            @Override
            public void onSuccess(String data) {
                if (null != listener) {
                    try {
                        FreeResModel model = new Gson().fromJson(data, FreeResModel.class);
                        Bundle bundle = new Bundle();
                        // The flag is parsed as a decimal string, so "1" gives result 1. A null or
                        // non-numeric flag throws and ends in 2001.
                        bundle.putInt("result", Integer.valueOf(model.flag));
                        bundle.putString("target_url", model.target_url);
                        listener.onSuccess(bundle);
                    } catch (Throwable e) {
                        ObraTixError error = new ObraTixError(Integer.valueOf("2001").intValue(), "服务器返回数据异常");
                        listener.onError(error);
                    }
                }
            }

            @Override
            public void onFailed(String error) {
                if (null != listener) {
                    listener.onError(new ObraTixError(Integer.valueOf("2001").intValue(), "服务器返回数据异常"));
                }
            }
        });
    }

    public boolean isTaTAdChannel(Activity activity) {
        return GSCPub.getInstance().initTaTSdk(activity);
    }

    public void doTaTUpdateGame(Activity activity, Callback callback) {
        GSCPub.getInstance().updateGame(activity, callback);
    }

    /**
     * The success data string goes unchanged into result. Failures parse code and msg as pay does.
     */
    public void getOrderResume(String outTradeNo, String callback, final CallbackListener listener) {
        Log.i("GSCPubCommon", "gOR");
        final CallbackTracker tracker = new CallbackTracker("getOrderResume", listener);
        GSCPub.getInstance().resumeOrder(outTradeNo, callback, new Callback() {
            @Override
            public void onSuccess(String data) {
                try {
                    Bundle _data = new Bundle();
                    _data.putString("result", data);
                    tracker.onSuccess(_data);
                } catch (Throwable e) {
                    ObraTixError error = new ObraTixError(Integer.valueOf("2001").intValue(), "服务器返回数据异常");
                    tracker.onError(error);
                }
            }

            @Override
            public void onFailed(String error) {
                try {
                    CallBackModel response = new Gson().fromJson(error, CallBackModel.class);
                    ObraTixError errorData = new ObraTixError(Integer.valueOf(response.code).intValue(), response.msg);
                    tracker.onFailed(errorData);
                } catch (Throwable e) {
                    tracker.onError(new ObraTixError(Integer.valueOf("2001").intValue(), "服务器返回数据异常"));
                }
            }
        });
    }

    public void startHeart(Activity activity) {
        Log.i("GSCPubCommon", "sH");
        GSCPub.getInstance().startHeartBeat(activity);
    }

    public void stopHeart(Activity activity) {
        Log.i("GSCPubCommon", "stH");
        new CallbackTracker("stopHeart");
        GSCPub.getInstance().stopHeartBeat(activity);
    }

    public String getSdkType() {
        Log.i("GSCPubCommon", "gSType");
        new CallbackTracker("getSdkType");
        return GSCPub.getInstance().getSdkType();
    }

    public String getChannelId(Activity activity) {
        Log.i("GSCPubCommon", "gCID");
        new CallbackTracker("getChannelId");
        return GSCPub.getInstance().getDistributor(activity);
    }

    public String getFingerprint() {
        new CallbackTracker("getFingerprint");
        return GSCPub.getInstance().getEncodedFingerprint();
    }

    /**
     * Any Throwable from getBuvid2 yields an empty string. A null return is passed through as is.
     */
    public String getSdkDeviceId(Activity activity) {
        Log.i("GSCPubCommon", "gSDI");
        new CallbackTracker("getSdkDeviceId");
        String s = "";
        try {
            s = GSCPub.getInstance().getBuvid2(activity);
        } catch (Throwable e) {
        }
        return s;
    }

    /**
     * logined is true only when data is exactly "1", and result is always 1 on success. Any
     * failure maps to 2001 whatever the reply.
     */
    public void isLogin(final CallbackListener listener) {
        Log.i("GSCPubCommon", "isL");
        new CallbackTracker("isLogin");
        GSCPub.getInstance().checkLoggedIn(new Callback() {
            @Override
            public void onSuccess(String data) {
                if (null != listener) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putInt("result", 1);
                        bundle.putBoolean("logined", TextUtils.equals("1", data));
                        listener.onSuccess(bundle);
                    } catch (Throwable e) {
                        ObraTixError error = new ObraTixError(Integer.valueOf("2001").intValue(), "服务器返回数据异常");
                        listener.onError(error);
                    }
                }
            }

            @Override
            public void onFailed(String error) {
                if (null != listener) {
                    listener.onError(new ObraTixError(Integer.valueOf("2001").intValue(), "服务器返回数据异常"));
                }
            }
        });
    }

    /**
     * Has the same shape as isLogin, with the isRealNameAuth key.
     */
    public void isRealNameAuth(final CallbackListener listener) {
        Log.i("GSCPubCommon", "iRNA");
        new CallbackTracker("isRealNameAuth");
        GSCPub.getInstance().checkRealNameVerified(new Callback() {
            @Override
            public void onSuccess(String data) {
                if (null != listener) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putInt("result", 1);
                        bundle.putBoolean("isRealNameAuth", TextUtils.equals("1", data));
                        listener.onSuccess(bundle);
                    } catch (Throwable e) {
                        ObraTixError error = new ObraTixError(Integer.valueOf("2001").intValue(), "服务器返回数据异常");
                        listener.onError(error);
                    }
                }
            }

            @Override
            public void onFailed(String error) {
                if (null != listener) {
                    listener.onError(new ObraTixError(Integer.valueOf("2001").intValue(), "服务器返回数据异常"));
                }
            }
        });
    }

    /**
     * Fails with 3002 unless a user with a uid is logged in. Otherwise the tracker itself is
     * handed to queryContact as its listener.
     */
    public void getPremiumCustomer(CallbackListener listener) {
        final CallbackTracker tracker = new CallbackTracker("getPremiumCustomer", listener);
        UserInfoModel userInfo = GSCPub.getInstance().getLoginUser();
        if (null == userInfo || TextUtils.isEmpty(userInfo.uid)) {
            tracker.onFailed(new ObraTixError(Integer.parseInt("3002"), "未登录或者登录已过期"));
        } else {
            GSCPub.getInstance().queryContact(tracker);
        }
    }

    /**
     * A null listener returns at once. Before init succeeds, the listener gets a null oaid and 0
     * on the calling thread. After that, the result comes from DeviceUtil's callback.
     */
    public void getOaid(OaidListener oaidListener) {
        if (oaidListener == null) {
            return;
        }
        if (!initialized.get()) {
            Log.e("GSCPubCommon", "please call init function first");
            oaidListener.onResult(null, 0L);
            return;
        }
        DeviceUtil.getInstance().getOaid(new DeviceUtil.OAidCallBack() {
            @Override
            public void onResult(String oaid, long id) {
                if (oaidListener != null) {
                    oaidListener.onResult(oaid, id);
                }
            }
        });
    }

    /**
     * Registers the React Native route groups by class name before the router is asked for the /rn
     * service. RN starts only when the service exists, React is enabled and the native library
     * loads. The update check then uses the last login's uid (or empty), the SDK device id and the
     * channel id.
     */
    private void initRn(Activity activity, String gameAppId) {
        LogisticsCenter.register("com.base.router.routes.Router$$Group$$gsc_rn");
        LogisticsCenter.register("com.base.router.routes.Router$$Group$$rn");
        LogisticsCenter.register("com.base.router.routes.Router$$Providers$$lib_rn");
        LogisticsCenter.register("com.base.router.routes.Router$$Root$$lib_rn");

        IRnService rnService = (IRnService) Router.getInstance().build("/rn/GscRnServiceImpl").navigation();
        if (null != rnService && RnLibLoader.getInstance().isReactEnabled() && RnLibLoader.getInstance().loadNativeLib()) {
            rnService.initRn(activity.getApplication(), "0");

            String userId = "";
            UserInfoService userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
            // With no last login, the user id passed to checkUpdate stays empty.
            if (null != userInfoService.queryLastLoginInfo()) {
                userId = userInfoService.queryLastLoginInfo().uid;
            }
            rnService.checkUpdate("https://api.example/sdk-hot-deploy", "1", gameAppId, UpDataModel.getSdk_ver(),
                    userId, getSdkDeviceId(activity), getChannelId(activity), "0");
        }
    }

    /**
     * Installs a Gson for bridge serialization, then registers named handlers and module objects.
     * openUri is registered both as a web-container bridge handler and as a native module. The
     * user-info and one-key-login services are added only when the router returns a
     * BaseBridgeHandler, so their absence is not an error.
     */
    private void initBridgeHandlers() {
        NativeBridgeManager.setJson(new GsonBuilder().create());
        BridgeHandlerController.registerGeneralHandler();
        BridgeHandlerController.registerBridgeHandler("openUri", new OpenUriBridgeHandler());
        BridgeHandlerController.registerBusinessHandler();

        NativeBridgeManager.registerNativeModule("native_scheme", new NativeSchemeBridgeHandler());
        NativeBridgeManager.registerNativeModule("report_event", new ReportEventBridgeHandler());
        NativeBridgeManager.registerNativeModule("toast", new ToastBridgeHandler());
        NativeBridgeManager.registerNativeModule("common_redirect", new CommonRedirectHandler());
        NativeBridgeManager.registerNativeModule("getDeviceInfo", new DeviceInfoHandler());
        NativeBridgeManager.registerNativeModule("getGameInfo", new GameInfoHandler());
        NativeBridgeManager.registerNativeModule("getUserInfo", new UserInfoHandler());
        NativeBridgeManager.registerNativeModule("openUri", new OpenUriBridgeHandler());

        NativeBridgeManager.registerNativeModule(new ToastBridgeModule());
        NativeBridgeManager.registerNativeModule(new BundleModule());
        NativeBridgeManager.registerNativeModule(new DeviceInfoModule());
        NativeBridgeManager.registerNativeModule(new DialogModule());
        NativeBridgeManager.registerNativeModule(new GscNetworkModule());
        NativeBridgeManager.registerNativeModule(new RouterModule());
        NativeBridgeManager.registerNativeModule(new TraceBridgeModule());
        NativeBridgeManager.registerNativeModule(new NetHostModule());
        NativeBridgeManager.registerNativeModule(new CaptchaModule());
        NativeBridgeManager.registerNativeModule(new NetAddressModule());
        NativeBridgeManager.registerNativeModule(new GameTypeModule());
        NativeBridgeManager.registerNativeModule(new SecurityModule());
        NativeBridgeManager.registerNativeModule(new PluginLoader());
        NativeBridgeManager.registerNativeModule(new CommonModule());
        NativeBridgeManager.registerNativeModule(new CacheModule());
        NativeBridgeManager.registerNativeModule(new UserInfoBridgeModule());
        NativeBridgeManager.registerNativeModule(new FeatureFlagModule());
        NativeBridgeManager.registerNativeModule(new OneKeyLoginModule());

        Object o = Router.getInstance().build("/auth/user_info_service").navigation();
        if (o instanceof BaseBridgeHandler) {
            NativeBridgeManager.registerNativeModule((BaseBridgeHandler) o);
        }

        o = Router.getInstance().build("/gsc_one_key_login_library/one_key").navigation();
        if (o instanceof BaseBridgeHandler) {
            NativeBridgeManager.registerNativeModule((BaseBridgeHandler) o);
        }
    }

    private void fetchCdnConfig() {
        IConfigService configService = (IConfigService) Router.getInstance().build("/jallevan_library/ConfigInterface").navigation();
        configService.doGetCDN(false, null);
    }

    /**
     * Returns true when the caller must stop: the flag is false and the tracker has already been
     * given error 3004. When init has succeeded, privacy consent is set again in DeviceUtil on
     * every call, and any Exception there is ignored.
     */
    private boolean checkInitialized(CallbackTracker tracker) {
        if (!initialized.get()) {
            tracker.onFailed(new ObraTixError(Integer.valueOf("3004").intValue(), "请先初始化"));
            return true;
        }
        //已初始化时，设置一次隐私协议同意状态，异常不影响后续逻辑
        try {
            DeviceUtil.getInstance().setAgreePrivacyPolicy();
        } catch (Exception e) {
            //ignore
        }
        return false;
    }

    /**
     * Requests the probe config from the hot-deploy host with the game id, the given uid and the
     * cached device id. The uid is null when this is called after agreement confirmation.
     */
    private void requestNetworkProbeConfig(String uid) {
        new CallbackTracker("requestConfigForNetworkProbe");
        GscNetworkProbeHelper.requestConfig(CommonUtils.getApplication(),
                Arrays.asList(new String[]{"https://api.example/sdk-hot-deploy"}),
                UpDataModel.getGame_id(),
                uid,
                DeviceUtil.getInstance().getDeviceId(ValueType.CACHE)
        );
    }

    private void trackEventWithType(String eventId, String stage, EventType eventType, Map<String, String> paramMap) {

        TrackLogger.trackProductWithType(eventId, stage, eventType, paramMap);
    }

    /**
     * Gives SkinManager a DrawableLoader backed by ImageLoader. A loaded bitmap is stored in
     * ImageLoader's memory cache under its URL unless it came from that cache. getDrawable reads
     * only that cache and returns null on a miss. Failed loads are ignored, so the callback is
     * never called for them.
     */
    private void preloadSkinImages(final Context context) {
        SkinManager.start(context, FeatureFlagsAPI.getInstance().getAllFeature(), new DrawableLoader() {
            @Override
            public void loadDrawables(List<String> urls, final DrawableLoader.DrawableCallback callback) {
                // In the batch load, each non-empty URL starts its own load, and the callback
                // fires once for each URL that loads.
                if (urls != null && !urls.isEmpty()) {
                    for (final String url : urls) {
                        if (!TextUtils.isEmpty(url)) {
                            ImageLoader.with(context).load(url).into(new BitmapTarget() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {
                                    if (callback != null && bitmap != null) {
                                        if (from != ImageLoader.LoadedFrom.MEMORY) {
                                            ImageLoader.with(context).cache.set(url, bitmap);
                                        }
                                        callback.onDrawableLoaded(url, new BitmapDrawable(bitmap));
                                    }
                                }

                                @Override
                                public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {

                                }
                            });
                        }
                    }
                }
            }

            @Override
            public Drawable getDrawable(String url) {
                Bitmap b = ImageLoader.with(context).cache.get(url);
                if (b != null) {
                    return new BitmapDrawable(b);
                }
                return null;
            }

            @Override
            public void loadDrawable(final String url, final DrawableLoader.DrawableCallback callback) {
                if (!TextUtils.isEmpty(url)) {
                    ImageLoader.with(context).load(url).into(new BitmapTarget() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {
                            if (callback != null && bitmap != null) {
                                if (from != ImageLoader.LoadedFrom.MEMORY) {
                                    ImageLoader.with(context).cache.set(url, bitmap);
                                }
                                callback.onDrawableLoaded(url, new BitmapDrawable(bitmap));
                            }
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the login result handler shared by login and loginByQRCode. On success, the user JSON
     * becomes a Bundle for the game and a login finish event is recorded. Post-login work then
     * runs: the agreement owner, the network-probe config, the user log upload and the push
     * user-info update.
     */
    private Callback createLoginCallback(final CallbackTracker tracker) {
        return new Callback() {
            @Override
            public void onSuccess(String data) {
                try {
                    UserInfoModel userInfoModel = new Gson().fromJson(data, UserInfoModel.class);

                    Bundle bundle = new Bundle();
                    bundle.putInt("result", 1);
                    bundle.putString("username", userInfoModel.uname);
                    bundle.putString("nickname", userInfoModel.uname);
                    bundle.putString("access_token", userInfoModel.access_key);
                    bundle.putString("expire_times", userInfoModel.expires);
                    bundle.putString("refresh_token", userInfoModel.access_key);
                    // Follows the same rule as getUserInfo: game_open_id when enabled, uid
                    // otherwise, never both.
                    if (userInfoModel.game_open_id_enable) {
                        bundle.putString("game_open_id", userInfoModel.game_open_id);
                    } else {
                        bundle.putString("uid", userInfoModel.uid);
                    }

                    // For auto logins, isReg "true" gives type 8, otherwise isCacheLogin "true"
                    // gives 9, and anything else gives 0; other logins use the server's
                    // login_type. For example, isAutoLogin "1", isReg "false" and isCacheLogin
                    // "true" give "9", which TrackLogger turns into a type name.
                    String login_type = "0";
                    if (!TextUtils.isEmpty(userInfoModel.isAutoLogin)) {
                        login_type = "true".equals(userInfoModel.isReg) ? "8" : ("true".equals(userInfoModel.isCacheLogin) ? "9" : "0");
                    } else {
                        login_type = userInfoModel.login_type;
                    }
                    HashMap<String, String> params = GSCPub.buildReactFlags();
                    params.put("quick_login_switch", GSCPub.getQuickLoginSwitch());
                    params.put("result", "1");
                    params.put("type", TrackLogger.loginTypeName(login_type));
                    TrackLogger.trackProductWithType("login", "finish", EventType.API, params);
                    // The game is notified before any post-login step runs.
                    tracker.onSuccess(bundle);
                    //协议同意状态为空时，记录当前登录用户
                    try {
                        // The accepted-agreement record is filled with this uid only when it is
                        // empty, so an existing value is never replaced here. Errors are ignored.
                        if (CommonTools.isAgreementAcceptedEmpty()) {
                            CommonTools.setAgreementAccepted(userInfoModel.uid);
                        }
                    } catch (Throwable e) {
                    }

                    //请求网络健康检测配置
                    requestNetworkProbeConfig(userInfoModel.uid);
                    uploadLogsForUser(userInfoModel.uid);
                    GSCPushHelper.triggerUpdateUserInfo(true);
                } catch (Throwable e) {
                    ObraTixError error = new ObraTixError(Integer.valueOf("2001").intValue(), "服务器返回数据异常");
                    tracker.onError(error);
                }
            }

            // Runs only when the log_upload_user_list flag text contains the uid as a substring:
            // flag "1001,2002" with uid 2002 matches. Regular files from logDir and from the
            // flag-named directory are collected without recursing into subdirectories, then
            // passed to triggerFileUpload.
            private void uploadLogsForUser(String uid) {
                String uids = FeatureFlagsAPI.getInstance().getFeatureFlagByKey("log_upload_user_list", "0");
                if (!TextUtils.isEmpty(uids) && uids.contains(uid)) {
                    String bgLogDir = FeatureFlagsAPI.getInstance().getFeatureFlagByKey("gsc_log_dir", "");
                    File[] files2UpLoad;
                    List<File> fileStore = new ArrayList<>();
                    if (!TextUtils.isEmpty(logDir)) {
                        File file = new File(logDir);
                        files2UpLoad = file.listFiles();
                        if (files2UpLoad != null && files2UpLoad.length > 0) {
                            for (File file1 : files2UpLoad) {
                                if (!file1.isDirectory()) {
                                    fileStore.add(file1);
                                }
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(bgLogDir)) {
                        Application app = CommonUtils.getApplication();
                        if (app != null) {
                            // gsc_log_dir is split on the path separator. The first part names a
                            // private directory from getDir, which Android prefixes with app_, and
                            // the rest is resolved below it. logs/cp/today becomes app_logs, then
                            // /cp/today inside it; a single part such as logs uses app_logs
                            // directly.
                            String[] pieces = bgLogDir.split(File.separator);
                            File dir = app.getDir(pieces[0], Context.MODE_PRIVATE);
                            if (pieces.length != 1) {
                                dir = new File(dir, bgLogDir.substring(pieces[0].length()));
                            }
                            if (dir.exists()) {
                                files2UpLoad = dir.listFiles();
                                if (files2UpLoad != null && files2UpLoad.length > 0) {
                                    for (File file1 : files2UpLoad) {
                                        if (!file1.isDirectory()) {
                                            fileStore.add(file1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    triggerFileUpload(fileStore);
                }
            }

            @Override
            public void onFailed(String error) {
                try {
                    CallBackModel callBackModel = new Gson().fromJson(error, CallBackModel.class);
                    ObraTixError responseError = new ObraTixError(Integer.valueOf(callBackModel.code).intValue(), callBackModel.msg);
                    tracker.onFailed(responseError);
                } catch (Throwable e) {
                    ObraTixError responseError = new ObraTixError(Integer.valueOf("2001").intValue(), "服务器返回数据异常");
                    tracker.onError(responseError);
                }
            }
        };
    }

    /**
     * Installs limits that are read from feature flags each time a getter runs, so flag updates
     * apply without reinstalling. Unparsable values fall back to 1000 ms sampling, 10 touch events
     * and 10 sensor events.
     */
    private static void initSensorConfig() {
        ScreenMonitor.setProvider(new ScreenMonitor.EventLimits() {
            @Override
            public int getSampleIntervalMs() {
                String featureFlags = FeatureFlagsAPI.getInstance()
                        .getFeatureFlagByKey("screen_monitor_pre_duration", "1000");
                try {
                    return Integer.parseInt(featureFlags);
                } catch (Exception e) {
                    return 1000;
                }
            }

            @Override
            public int getMaxTouchEvents() {
                String featureFlags = FeatureFlagsAPI.getInstance()
                        .getFeatureFlagByKey("max_motion_event_count", "10");
                try {
                    return Integer.parseInt(featureFlags);
                } catch (Exception e) {
                    return 10;
                }
            }

            @Override
            public int getMaxSensorEvents() {
                String featureFlags = FeatureFlagsAPI.getInstance()
                        .getFeatureFlagByKey("max_sensor_event_count", "10");
                try {
                    return Integer.parseInt(featureFlags);
                } catch (Exception e) {
                    return 10;
                }
            }
        });
    }

    /**
     * Passes an empty string in the slot after osType and null last. Any Throwable from init is
     * swallowed, so startup continues without flags.
     */
    private void initFeatureFlags(Application context, String baseUrl, String path,
                                  String token, String cookie, String ext, String osType,
                                  String gameId, String channelId, String debug, String appVersion) {
        try {
            FeatureFlagsAPI.getInstance().init(context, baseUrl, path, token, cookie,
                    ext, osType, "", gameId, channelId, debug, appVersion, null);
        } catch (Throwable e) {
            //防止拉取异常
        }
    }

    /**
     * Registers two client configurations. The default one has timeouts from BaseConfigHolder,
     * common headers, an interceptor chain and a Skynet event listener. HotDeployClient has only
     * the common-params interceptor. Timeouts are divided by 1000 with integer division, so 15000
     * becomes 15 and 1500 becomes 1.
     */
    private void initHttpClient(Application application, String mid) {
        HttpClientUtils.getInstance().init(application).config().addConfig(new AppConfig.Builder(application)
                .verifyChannelPath("/api/client/verify_channel")
                .connectTimeout(BaseConfigHolder.getInstance().getConnectTimeout() / 1000)
                .readTimeout(BaseConfigHolder.getInstance().getIoTimeout() / 1000)
                .writeTimeout(BaseConfigHolder.getInstance().getIoTimeout() / 1000)
                .callTimeout(BaseConfigHolder.getInstance().getCallTimeout() / 1000)
                .debugMode(false)
                .httpDnsEnabled(BaseConfigHolder.getInstance().getHttpDnsSwitch() == 1)
                .dns((Dns) null)
                .headerProvider(new HeaderProvider() {
                    @Override
                    public Map<String, String> getHeaders() {
                        // Headers are rebuilt from CommonHeaderUtils on each call.
                        return CommonHeaderUtils.commonHeaders(application);
                    }
                })
                .interceptors(new Interceptor[]{
                        new WaterInterceptors(),
                        new CaptchaInterceptor(),
                        new Retry403Interceptor(),
                        new RetryInterceptor(),
                        new PreInterceptor(),
                        new ParamsSignInterceptors(),
                        new NetworkMonitorInterceptor()
                })
                .eventListenerFactory(new SkynetEventListenerFactory())
                .build());
        // The named HotDeployClient configuration gets none of the timeouts, headers, DNS settings
        // or sign and retry interceptors set on the default configuration.
        HttpClientUtils.getInstance().init(application).config().addConfig(new AppConfig.Builder(application)
                .interceptors(new Interceptor[]{
                        new CommonParamsInterceptor()
                })
                .eventListenerFactory(new SkynetEventListenerFactory())
                .build("HotDeployClient"));
        // The key passed in as mid (init passes appKey) becomes the client's app key. The paths
        // listed next, covering login, token exchange and heartbeat endpoints, are marked as
        // needing signature verification.
        HttpClientUtils.getInstance().setAppKey(mid);

        List<String> needPaths = new ArrayList<>();
        needPaths.add("/api/external/login/otp/v3");
        needPaths.add("/api/external/login/v3");
        needPaths.add("/api/external/quick.login/v3");
        needPaths.add("/api/external/user.token.oauth.login/v3");
        needPaths.add("/api/external/third/login/v3");
        needPaths.add("/api/external/token.exchange/v3");
        needPaths.add("/app/v2/time/heartbeat");
        HttpClientUtils.getInstance().setNeedVerifySignPaths(needPaths);

    }

    /**
     * Returns the flag value, with defaultResult as the default, and no initialized check.
     */
    public String getConfigSwitch(String flag, String defaultResult) {
        return FeatureFlagsAPI.getInstance().getFeatureFlagByKey(flag, defaultResult);
    }

    /**
     * Runs checkArchiveInit first. On success, it reports to the listener and then opens the
     * archive manager for the server, role and user id. Errors from the check pass through
     * unchanged.
     */
    public void openArchiveManager(Activity activity, final String serverId, final String gameRole, final long userId, final CallbackListener listener) {
        Log.i("GSCPubCommon", "oAM");
        final CallbackTracker tracker = new CallbackTracker("openArchiveManager", listener);
        checkArchiveInit(activity, new CallbackListener() {
            @Override
            public void onFailed(ObraTixError error) {
                tracker.onFailed(error);
            }

            @Override
            public void onError(ObraTixError error) {
                tracker.onError(error);
            }

            @Override
            public void onSuccess(Bundle data) {
                tracker.onSuccess(data);
                CloudStorageFacade.getInstance().open(serverId, gameRole, userId);
            }
        });
    }

    /**
     * Hands the archive id and key to internalDownloadArchive once the check passes. Failures come
     * either from the check or from the download.
     */
    public void downloadArchive(Activity activity, final String archiveId, final String archiveKey, final CallbackListener listener) {
        Log.i("GSCPubCommon", "dA");
        final CallbackTracker tracker = new CallbackTracker("downloadArchive", listener);
        checkArchiveInit(activity, new CallbackListener() {
            @Override
            public void onFailed(ObraTixError error) {
                tracker.onFailed(error);
            }

            @Override
            public void onError(ObraTixError error) {
                tracker.onError(error);
            }

            @Override
            public void onSuccess(Bundle data) {
                internalDownloadArchive(archiveId, archiveKey, tracker);
            }
        });
    }

    /**
     * Uploads through internalUploadArchive once the check passes, with the same error
     * pass-through as downloadArchive.
     */
    public void uploadArchive(Activity activity, final String fileName, final String gameRole, final long userId, final String archiveKey, final CallbackListener listener) {
        Log.i("GSCPubCommon", "uA");
        final CallbackTracker tracker = new CallbackTracker("uploadArchive", listener);
        checkArchiveInit(activity, new CallbackListener() {
            @Override
            public void onFailed(ObraTixError error) {
                tracker.onFailed(error);
            }

            @Override
            public void onError(ObraTixError error) {
                tracker.onError(error);
            }

            @Override
            public void onSuccess(Bundle data) {
                internalUploadArchive(fileName, gameRole, userId, archiveKey, tracker);
            }
        });
    }

    /**
     * Fetches cloud archive info once the check passes, and reports the info Bundle or the error.
     */
    public void fetchArchiveInfo(Activity activity, final CallbackListener listener) {
        Log.i("GSCPubCommon", "fAI");
        final CallbackTracker tracker = new CallbackTracker("fetchArchiveInfo", listener);
        checkArchiveInit(activity, new CallbackListener() {
            @Override
            public void onFailed(ObraTixError error) {
                tracker.onFailed(error);
            }

            @Override
            public void onError(ObraTixError error) {
                tracker.onError(error);
            }

            @Override
            public void onSuccess(Bundle data) {
                internalFetchArchiveInfo(tracker);
            }
        });
    }

    /**
     * Deletes the archive by id once the check passes, and reports the result Bundle or the error.
     */
    public void deleteArchive(Activity activity, final String archiveId, final CallbackListener listener) {
        Log.i("GSCPubCommon", "delA");
        final CallbackTracker tracker = new CallbackTracker("deleteArchive", listener);
        checkArchiveInit(activity, new CallbackListener() {
            @Override
            public void onFailed(ObraTixError error) {
                tracker.onFailed(error);
            }

            @Override
            public void onError(ObraTixError error) {
                tracker.onError(error);
            }

            @Override
            public void onSuccess(Bundle data) {
                internalDeleteArchiveInfo(archiveId, tracker);
            }
        });
    }

    /**
     * Gatekeeper for every archive call. A tourist login fails with -11001, as does a missing uid
     * or access key, including when nobody is logged in. CloudStorageFacade is registered with the
     * uid and access key only when it is not yet configured; otherwise success is reported at once
     * with an empty Bundle.
     */
    public void checkArchiveInit(Activity activity, final CallbackListener listener) {
        Log.i("GSCPubCommon", "cAI");
        final CallbackTracker tracker = new CallbackTracker("checkArchiveInit", listener);
        String uid = "";
        String accessKey = "";
        UserInfoModel userModel = UserInfoUtils.isLogin();
        if (userModel != null) {
            if (!UserInfoUtils.isNoTourist(userModel.login_type)) {
                tracker.onFailed(new ObraTixError(Integer.parseInt("-11001"), "游客状态暂时无法使用此服务，请升级为正式账号"));
                return;
            }
            uid = userModel.uid;
            accessKey = userModel.access_key;
        }

        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(accessKey)) {
            tracker.onFailed(new ObraTixError(Integer.parseInt("-11001"), "操作失败，请检查网络或尝试重新登录"));
            return;
        }
        if (!CloudStorageFacade.getInstance().isConfigured()) {
            CloudStorageFacade.getInstance().register(uid, accessKey, null, new ICallback<Bundle>() {
                @Override
                public void onSuccess(Bundle bundle) {
                    tracker.onSuccess(new Bundle());
                }

                // A numeric failure code replaces -11001: code "403" gives error 403, while null
                // or "abc" keeps -11001.
                @Override
                public void onFailure(String msg, String code) {
                    int realCode = Integer.parseInt("-11001");
                    try {
                        realCode = Integer.parseInt(code);
                    } catch (Exception e) {
                    }
                    tracker.onFailed(new ObraTixError(realCode, msg));
                }

                @Override
                public void onComplete() {
                }
            });
        } else {
            tracker.onSuccess(new Bundle());
        }
    }

    /**
     * Failure codes that are not decimal integers become 2001, and msg passes through unchanged.
     * onComplete is ignored.
     */
    public void internalDeleteArchiveInfo(String archiveId, final CallbackListener listener) {
        Log.i("GSCPubCommon", "iDelAI");
        CloudStorageFacade.getInstance().delete(archiveId, new ICallback<Bundle>() {
            @Override
            public void onSuccess(Bundle bundle) {
                listener.onSuccess(bundle);
            }

            @Override
            public void onFailure(String msg, String code) {
                int realCode = 2001;
                try {
                    realCode = Integer.parseInt(code);
                } catch (Exception e) {
                }
                listener.onFailed(new ObraTixError(realCode, msg));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Uses the same code rule as the delete call: 2001 unless the code parses as an integer.
     */
    public void internalFetchArchiveInfo(final CallbackListener listener) {
        Log.i("GSCPubCommon", "iFAI");
        CloudStorageFacade.getInstance().fetchCloudInfo(new ICallback<Bundle>() {
            @Override
            public void onSuccess(Bundle bundle) {
                listener.onSuccess(bundle);
            }

            @Override
            public void onFailure(String msg, String code) {
                int realCode = 2001;
                try {
                    realCode = Integer.parseInt(code);
                } catch (Exception e) {
                }
                listener.onFailed(new ObraTixError(realCode, msg));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Upload failures default to -11001, not the 2001 used by delete, fetch and download.
     */
    public void internalUploadArchive(String fileName, String gameRole, long userId, String archiveKey, final CallbackListener listener) {
        Log.i("GSCPubCommon", "iUA");
        CloudStorageFacade.getInstance().upload(fileName, gameRole, userId, archiveKey, new ICallback<Bundle>() {
            @Override
            public void onSuccess(Bundle bundle) {
                listener.onSuccess(bundle);
            }

            @Override
            public void onFailure(String msg, String code) {
                int realCode = Integer.parseInt("-11001");
                try {
                    realCode = Integer.parseInt(code);
                } catch (Exception e) {
                }
                listener.onFailed(new ObraTixError(realCode, msg));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Passes its first argument and the key to CloudStorageFacade.download. A non-numeric failure
     * code becomes 2001.
     */
    public void internalDownloadArchive(String localPath, String archiveKey, final CallbackListener listener) {
        Log.i("GSCPubCommon", "iDA");
        CloudStorageFacade.getInstance().download(localPath, archiveKey, new ICallback<Bundle>() {
            @Override
            public void onSuccess(Bundle bundle) {
                listener.onSuccess(bundle);
            }

            @Override
            public void onFailure(String msg, String code) {
                int realCode = 2001;
                try {
                    realCode = Integer.parseInt(code);
                } catch (Exception e) {
                }
                listener.onFailed(new ObraTixError(realCode, msg));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Accepts the directory only after init, with file upload enabled, when the path is non-empty,
     * inside the app's data directory and an existing directory. Each rejection only logs and
     * leaves logDir unchanged.
     */
    public void setLogDir(String dir) {
        new CallbackTracker("setLogDir");
        if (!initialized.get()) {
            Log.i("GSCPubCommon", "please call init function first");
            return;
        }

        if (TextUtils.isEmpty(dir)) {
            Log.i("GSCPubCommon", "path is empty");
            return;
        }

        if (!fileUploadEnabled) {
            return;
        }

        // The sandbox test is a string prefix test against the parent of getFilesDir. With files
        // at /data/user/0/pkg/files, /data/user/0/pkg/files/logs passes and /sdcard/logs fails.
        boolean inSandBox = dir.startsWith(CommonUtils.getApplication().getFilesDir().getParentFile().getAbsolutePath());

        if (!inSandBox) {
            Log.e("GSCPubCommon", "path not available: " + dir);
            return;
        }

        File file = new File(dir);
        if (file.isDirectory()) {
            logDir = dir;
        } else {
            Log.e("GSCPubCommon", "path is not dir: " + dir);
        }
    }

    /**
     * Needs a successful init and the file-upload switch, and sends the files through Laser with
     * task type and source cp. When either condition is missing, nothing is uploaded and no error
     * is reported.
     */
    public void triggerFileUpload(List<File> files) {
        new CallbackTracker("triggerFileUpload");
        if (!initialized.get()) {
            Log.i("GSCPubCommon", "please call init function first");
            return;
        }
        if (fileUploadEnabled) {
            LaserApi.triggerBLogContentUpload(new LaserUploadLogRequest.Builder()
                    .setAttaches(files)
                    .setTaskType("cp")
                    .setTaskFrom("cp")
                    .build());
        }
    }

    /**
     * 开启屏幕监控
     *
     * @param triggerId       业务ID
     * @param backtrackMilli  时长（毫秒），须大于0
     * @param attachmentsInfo 附加信息
     */
    public void triggerScreenMonitor(String triggerId, int backtrackMilli, Map<String, String> attachmentsInfo) {
        // Invalid arguments are only logged. startTrigger is reached only with a non-empty id and
        // a positive duration, so login's zero-second flag value stops here.
        if (TextUtils.isEmpty(triggerId)) {
            Log.e("GSCPubCommon", "param illegal, triggerId is empty");
            return;
        }
        if (backtrackMilli <= 0) {
            Log.e("GSCPubCommon", "param illegal, duration must >0");
            return;
        }
        ScreenMonitor.startTrigger(triggerId, backtrackMilli, attachmentsInfo);
    }
}
