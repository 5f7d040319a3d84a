/*
 * Keeps one shared live-video panel controller that takes its setup through `init`, fetches its
 * live configuration in `setUserAndRefresh`, and then opens, hides, restores and closes a
 * full-screen scene over the host activity. Setup values and user credentials go into static
 * fields of `FollowTypes`, and the parsed server reply is kept in `initBean`, which most getters
 * read. `status` moves NONE → INIT on `init`, then to OPEN or HIDE when the panel is shown or
 * hidden, and to CLOSE when the scene is released. Every view change goes through `runOnMain`.
 * Each state change is reported to the single `lifecycleCallback` as a `LiveAction`.
 */
package com.gs.general.live;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.base.commonlib.toast.ToastUtils;
import com.gs.general.base.constants.SceneOrientation;
import com.gs.general.base.interfaces.LiveVideoActionCallback;
import com.gs.general.base.model.LiveAction;
import com.gs.general.base.model.UserInfo;
import com.gs.general.live.model.BLiveIdNameBean;
import com.gs.general.live.model.LiveInitBean;
import com.gs.general.live.mvp.LivePanelModel;
import com.calvalio.progurad.ArchiveStatus;
import com.calvalio.progurad.EventTracker;
import com.calvalio.progurad.FollowTypes;
import com.calvalio.progurad.H5ViewProvider;
import com.calvalio.progurad.LiveDialogListener;
import com.calvalio.progurad.LivePanel;
import com.calvalio.progurad.LivePanelCallback;
import com.calvalio.progurad.LiveVideoEventDispatcher;
import com.calvalio.progurad.MainRunnable;
import com.calvalio.progurad.PanelManager;
import com.calvalio.progurad.ParamsBuilder;
import com.calvalio.progurad.ToastHelper;
import com.calvalio.progurad.BLiveResources;
import com.calvalio.progurad.AssetLoader;
import com.calvalio.progurad.UserInfoProvider;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Lazily created singleton that also acts as activity lifecycle listener: only
 * `onActivityDestroyed` does anything, and it closes the panel when its own activity goes away.
 */
public class BLivePanel implements Application.ActivityLifecycleCallbacks {
    // 当前初始化状态（NONE→INIT→OPEN/HIDE→CLOSE）
    public volatile Status status = Status.NONE;

    // 特性开关配置（可替换）
    public ArchiveStatus featureConfig = new DefaultLiveConfig();

    /**
     * Volatile so that the double-checked locking in `getInstance` never hands out a partly built
     * object.
     */
    public static volatile BLivePanel instance;

    // H5 视图提供者
    public H5ViewProvider h5ViewProvider;

    /**
     * Parsed configuration reply; it stays null until a `setUserAndRefresh` request succeeds, and
     * the getters below return null, 0 or false until then.
     */
    public LiveInitBean initBean;

    // 弱引用 Activity，避免内存泄漏
    public WeakReference<Activity> activityRef;

    // 弱引用 LiveSceneRoot
    public WeakReference<LiveSceneRoot> sceneRootRef;

    // 面板方向
    public SceneOrientation orientation;

    // 用户信息提供者（可替换）
    public UserInfoProvider userInfoProvider;

    /**
     * Raw values passed to `setUserAndRefresh`, stored as given; the identity sent to
     * `FollowTypes` comes from `userInfoProvider` instead.
     */
    public String liveUserId;

    public String liveUserName;

    public String liveUserToken;

    public String liveUserExtra;

    // 面板原点
    public Point origin = new Point(0, 0);

    public Application application;

    /**
     * Bound to the main looper in `init`; `runOnMain` builds a temporary main-looper handler while
     * this is still null.
     */
    public Handler mainHandler;

    // 直播状态回调
    public LiveDialogListener lifecycleCallback = new LiveVideoEventDispatcher(new NoOpLiveCallback());

    // 操作监听回调
    public final List<LiveVideoActionCallback> actionCallbacks = new CopyOnWriteArrayList<>();

    public BLivePanel() {
    }

    public static BLivePanel getInstance() {
        // First check skips the lock once the instance exists; the second check inside the lock
        // stops two threads that raced past the first from each building one.
        if (instance == null) {
            synchronized (BLivePanel.class) {
                if (instance == null) {
                    instance = new BLivePanel();
                }
            }
        }
        return instance;
    }

    /**
     * Only stored here; it is read the next time `setUserAndRefresh` runs.
     */
    public void setUserInfoProvider(UserInfoProvider provider) {
        EventTracker.track("live_video.applyUserInfo.custom");
        this.userInfoProvider = provider;
    }

    public void registerLifecycleCallback(LiveVideoActionCallback callback) {
        EventTracker.track("live_video.registerLiveVideoLifecycleCallback.custom");
        // Replaces any earlier listener instead of adding to it, so only the last callback
        // registered gets state events.
        lifecycleCallback = new LiveVideoEventDispatcher(callback);
    }

    /**
     * The list is copy-on-write, so code iterating it works on a snapshot and adding or removing
     * during that iteration does not throw.
     */
    public void addActionCallback(LiveVideoActionCallback callback) {
        actionCallbacks.add(callback);
    }

    public void unregisterActionCallback(LiveVideoActionCallback callback) {
        actionCallbacks.remove(callback);
    }

    /**
     * Orientation is worked out from the activity through `AssetLoader.isLandscape`; after that
     * the call goes to the three-argument overload with the first point as origin.
     */
    @Deprecated
    public boolean openLivePanelLegacy(Activity activity, Point origin1, Point origin2) {
        EventTracker.trackEvent("live_video.openLivePanel.custom", new ParamsBuilder().put("level", "1").build());
        SceneOrientation orientation1;
        if (AssetLoader.isLandscape(activity)) {
            orientation1 = SceneOrientation.LANDSCAPE;
        } else {
            orientation1 = SceneOrientation.PORTRAIT;
        }
        return openLivePanel(activity, origin1, orientation1);
    }

    /**
     * `orientation` must be non-null because the tracking call reads its name; `origin` may be
     * null and then the stored origin stays as it was.
     */
    public boolean openLivePanel(Activity activity, Point origin, SceneOrientation orientation) {
        EventTracker.trackEvent("live_video.openLivePanel.custom", new ParamsBuilder().put("level", "2").put("origin", String.valueOf(origin)).put("orientation", orientation.name()).build());

        // Every check runs, and a later failure overwrites the message of an earlier one, so with
        // the feature off and a null activity the reported message is "activity is null" with code
        // -1.
        boolean ok = true;
        String message = null;
        if (!isFeatureOpen()) {
            ok = false;
            message = "featureFlag not open";
        }
        if (!isEntranceShown()) {
            ok = false;
            message = "network cache not open";
        }
        if (!isInitialized()) {
            ok = false;
            message = "status is error:" + status.name();
        }
        if (activity == null) {
            ok = false;
            message = "activity is null";
        }
        EventTracker.trackEvent("live_video.entry.api", new ParamsBuilder().put("message", message == null ? "" : message).put("code", ok ? "0" : "-1").build());
        if (!ok) {
            return false;
        }
        activityRef = new WeakReference<>(activity);
        // The singleton's origin is set, which is this object whenever the panel was reached
        // through `getInstance`.
        if (origin != null) {
            getInstance().origin = origin;
        }
        this.orientation = orientation;
        // When already OPEN the call only updates activity, origin and orientation and reports
        // success without rebuilding anything.
        if (isOpen()) {
            return true;
        }
        // 非隐藏状态下竖屏不允许打开
        if (!isHidden() && this.orientation == SceneOrientation.PORTRAIT) {
            // A new panel is refused in portrait; a HIDDEN panel passes this check and is restored
            // by `doOpen` in either orientation.
            ToastHelper.show(BLiveResources.getString("live_orientation_open"));
            return false;
        }
        BLiveResources.ensureLoaded();
        // On the main thread `doOpen` runs before this method returns; from any other thread it is
        // only posted, so `true` means "scheduled", not "shown".
        runOnMain(new Runnable() {
            @Override
            public void run() {
                openPanel(BLivePanel.this);
            }
        });
        return true;
    }

    // 更新面板原点与方向并刷新
    public void setLivePanelOrigin(Point origin, SceneOrientation orientation) {
        // Both arguments are dereferenced here, so neither may be null.
        EventTracker.trackEvent("live_video.setLivePanelOrigin.custom", new ParamsBuilder().put("orientation", orientation.name()).put("origin", origin.toString()).build());
        runOnMain(new Runnable() {
            @Override
            public void run() {
                BLivePanel.this.origin = origin;
                BLivePanel.this.orientation = orientation;
                // Only a `LivePanelScene` at the top of the scene stack is told to refresh; other
                // scenes keep their layout until they rebuild it themselves.
                if (sceneRootRef != null && sceneRootRef.get() != null) {
                    ViewScene topScene = sceneRootRef.get().peekScene();
                    if (topScene != null) {
                        if (topScene instanceof LivePanelScene) {
                            LivePanelScene panelScene = (LivePanelScene) topScene;
                            panelScene.refreshOrientation();
                        }
                    }
                }
            }
        });
    }

    public void setH5ViewProvider(H5ViewProvider provider) {
        EventTracker.track("live_video.applyLiveH5View.custom");
        this.h5ViewProvider = provider;
    }

    public void closePanel() {
        EventTracker.track("live_video.closePanel.custom");
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // CLOSE has a higher ordinal than INIT, so a panel that is already closed still
                // passes this check and `releaseScene` simply runs again with nothing to dispose.
                if (!isInitialized()) {
                    return;
                }
                releaseSceneOnMain(BLivePanel.this);
            }
        });
    }

    public boolean reopenFromBackground() {
        EventTracker.track("live_video.reopenLiveVideoFromBackground.custom");
        // Only a HIDDEN panel can be reopened this way; the activity check uses `getActivity`, so
        // the `PanelManager` fallback activity is also accepted.
        if (!isHidden()) {
            return false;
        }
        if (getActivity() == null) {
            return false;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                LiveSceneRoot sceneRoot = getSceneRoot();
                if (sceneRoot != null) {
                    // The panel is marked OPEN and WATCHING is reported only if the view really
                    // was not visible, so a repeated call sends no duplicate event.
                    if (sceneRoot.getVisibility() != View.VISIBLE) {
                        sceneRoot.setVisibility(View.VISIBLE);
                        status = Status.OPEN;
                        lifecycleCallback.onLiveVideoStateCallback(LiveAction.WATCHING);
                    }
                }
            }
        });
        return true;
    }

    public void setUserAndRefresh(String userId, String userName, String userToken, String userExtra) {
        this.liveUserId = userId;
        this.liveUserName = userName;
        this.liveUserToken = userToken;
        this.liveUserExtra = userExtra;
        // The provider's `getUserInfo` result is dereferenced at once, so a provider must never
        // return null.
        if (userInfoProvider != null) {
            UserInfo userInfo = userInfoProvider.getUserInfo();
            FollowTypes.userId = userInfo.userId;
            FollowTypes.userName = userInfo.userName;
            FollowTypes.accessToken = userInfo.accessToken;
            EventTracker.trackEvent("live_video.user_info_provider.custom", new ParamsBuilder().put("userInfoProvider", "1").put("userId", userInfo.userId).put("userName", userInfo.userName).build());
        } else {
            EventTracker.trackEvent("live_video.user_info_provider.custom", new ParamsBuilder().put("userInfoProvider", "0").build());
        }
        // With the feature off, CLOSE is reported and no request is made.
        if (!isFeatureOpen()) {
            lifecycleCallback.onLiveVideoStateCallback(LiveAction.CLOSE);
            return;
        }
        HashMap<String, Object> liveRequestParams = new HashMap<>();
        // The request is sent with an empty parameter map; setup and identity are held only in the
        // static `FollowTypes` fields set earlier.
        new LivePanelModel().init(liveRequestParams, new LivePanelCallback() {
            @Override
            public void onSuccess(Object response) {
                // The success payload is cast to `String`, so the model must deliver the raw JSON
                // text.
                handleResponse((String) response);
            }

            @Override
            public void onFailure(String error, int code) {
                // A failed request never disturbs a hidden panel, which keeps reporting LISTEN; in
                // every other state the host is told CLOSE.
                if (isHidden()) {
                    lifecycleCallback.onLiveVideoStateCallback(LiveAction.LISTEN);
                } else {
                    lifecycleCallback.onLiveVideoStateCallback(LiveAction.CLOSE);
                }
            }

            @Override
            public void onComplete() {
            }

            public void handleResponse(String content) {
                // Every successful reply replaces the whole bean, so a later refresh discards
                // earlier values and anything changed through `setFollowEnable`.
                initBean = new Gson().fromJson(content, LiveInitBean.class);
                if (isHidden()) {
                    lifecycleCallback.onLiveVideoStateCallback(LiveAction.LISTEN);
                } else if (isOpen()) {
                    lifecycleCallback.onLiveVideoStateCallback(LiveAction.WATCHING);
                } else {
                    // With no panel on screen, the entrance flag decides the state: a reply with
                    // `show_entrance` true reports OPEN, otherwise CLOSE.
                    lifecycleCallback.onLiveVideoStateCallback(initBean.isShow_entrance() ? LiveAction.OPEN : LiveAction.CLOSE);
                }
            }
        });
    }

    // 初始化
    public void init(Context context, String gameId, String appKey, String channelId, List<String> hosts, ArchiveStatus featureStatus) {
        EventTracker.track("live_video.init.custom");
        // Arguments are checked in order and only the first missing one is toasted before
        // returning, so nothing changes state on bad input.
        if (context == null) {
            ToastUtils.showToast("context 不能为空");
            return;
        }
        if (TextUtils.isEmpty(gameId)) {
            ToastUtils.showToast("gameId 不能为空");
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            ToastUtils.showToast("appKey 不能为空");
            return;
        }
        if (TextUtils.isEmpty(channelId)) {
            ToastUtils.showToast("channelId 不能为空");
            return;
        }
        if (hosts == null || hosts.isEmpty()) {
            ToastUtils.showToast("hosts 不能为空");
            return;
        }
        // After any earlier successful `init` (even if the panel has since closed) later calls are
        // ignored, and their new ids, hosts and config are dropped.
        if (isInitialized()) {
            return;
        }
        // Status is set before the shared fields are filled in, so `isInitialized` turns true
        // first.
        status = Status.INIT;
        FollowTypes.gameId = gameId;
        FollowTypes.appKey = appKey;
        FollowTypes.channelId = channelId;
        // The host list is cleared and refilled, not appended to, so it holds exactly the hosts of
        // the call that did the setup.
        FollowTypes.hosts.clear();
        FollowTypes.hosts.addAll(hosts);
        // A null feature config keeps the current one, which is `DefaultLiveConfig` unless
        // replaced.
        if (featureStatus != null) {
            this.featureConfig = featureStatus;
        }
        this.application = (Application) context.getApplicationContext();
        this.mainHandler = new Handler(Looper.getMainLooper());

        // Called for its side effect of setting up the `PanelManager` singleton with the
        // application, which `getActivity` later uses as a fallback.
        PanelManager.getInstance((Application) context.getApplicationContext());
    }

    /**
     * Needs setup done plus a config whose `isReady` is true; the other flags of the config are
     * not checked here.
     */
    public final boolean isFeatureOpen() {
        return isInitialized() && featureConfig != null && featureConfig.isReady();
    }

    /**
     * Returns 0 until a configuration reply has arrived.
     */
    public int getLiveStateTimeInterval() {
        return initBean != null ? initBean.getLive_state_time_interval() : 0;
    }

    /**
     * Null means either no reply yet or a reply without the filter section.
     */
    public List<BLiveIdNameBean> getMyFilterList() {
        if (initBean == null || initBean.getLive_list_filter() == null) {
            return null;
        }
        return initBean.getLive_list_filter().getMy_filter_list();
    }

    public List<BLiveIdNameBean> getSeasonList() {
        if (initBean == null || initBean.getLive_list_filter() == null) {
            return null;
        }
        return initBean.getLive_list_filter().getSeason_list();
    }

    /**
     * The activity passed to `openLivePanel` wins; if it was never set or has been
     * garbage-collected, the activity tracked by `PanelManager` is used, and null results only
     * when both are gone.
     */
    public Activity getActivity() {
        Activity activity = null;
        if (activityRef != null && activityRef.get() != null) {
            activity = activityRef.get();
        } else if (PanelManager.getInstance().currentActivity != null && PanelManager.getInstance().currentActivity.get() != null) {
            activity = PanelManager.getInstance().currentActivity.get();
        }
        return activity;
    }

    /**
     * Checked again on the main thread because status may change between posting and running; only
     * an OPEN panel is hidden.
     */
    public void postHidePanel() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!isInitialized() || !isOpen()) {
                    return;
                }
                hidePanel(BLivePanel.this);
            }
        });
    }

    public final boolean isEntranceShown() {
        return initBean != null && initBean.isShow_entrance();
    }

    /**
     * Static forwarders used from the posted runnables.
     */
    public static void openPanel(BLivePanel targetPanel) {
        targetPanel.doOpen();
    }

    public static void hidePanel(BLivePanel targetPanel) {
        targetPanel.hideSceneRoot();
    }

    public static void releaseSceneOnMain(BLivePanel targetPanel) {
        targetPanel.releaseScene();
    }

    /**
     * Compares ordinals of NONE=0, INIT=1, OPEN=2, HIDE=3, CLOSE=4, so every state from INIT
     * onward counts as initialized, including CLOSE.
     */
    public boolean isInitialized() {
        return status.ordinal() >= Status.INIT.ordinal();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    /**
     * Any error while closing is swallowed so that a teardown problem never spreads out of the
     * system lifecycle callback.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            if (activity != null && activityRef != null && activityRef.get() != null) {
                // Identity comparison: only the destruction of the activity the panel was opened
                // on closes it.
                if (activity == activityRef.get()) {
                    closePanel();
                }
            }
        } catch (Throwable ignored) {
        }
    }

    // 是否处于隐藏状态
    public boolean isHidden() {
        return status == Status.HIDE;
    }

    // 是否打开，对HIDE和CLOSE状态都返回false
    public boolean isOpen() {
        return status == Status.OPEN;
    }

    public boolean isClosed() {
        return status == Status.CLOSE;
    }

    /**
     * True only when the current activity asked for `SCREEN_ORIENTATION_LOCKED`; false when no
     * activity is available.
     */
    public boolean isOrientationLocked() {
        Activity activity = getActivity();
        return activity != null && activity.getRequestedOrientation() == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LOCKED;
    }

    public boolean isFollowEnable() {
        return initBean != null && initBean.getLive_auth() != null && initBean.getLive_auth().isFollow_enable();
    }

    public List<LiveInitBean.LiveReportListDTO> getLiveReportList() {
        return initBean != null ? initBean.getLive_report_list() : null;
    }

    /**
     * Changes the cached reply in place; before any reply, or when it has no auth section, the
     * call does nothing.
     */
    public void setFollowEnable(boolean enable) {
        if (initBean != null && initBean.getLive_auth() != null) {
            initBean.getLive_auth().setFollow_enable(enable);
        }
    }

    /**
     * Main-thread body of an open request; any throwable during the build is tracked and turned
     * into a close instead of reaching the caller.
     */
    public final void doOpen() {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        Activity lastFound = activityRef.get();
        try {
            LiveSceneRoot sceneRoot = getSceneRoot();
            // A hidden scene is only made visible again, with no rebuild and no orientation check.
            if (sceneRoot != null && isHidden()) {
                // 恢复播放
                sceneRoot.setVisibility(View.VISIBLE);
                status = Status.OPEN;
                lifecycleCallback.onLiveVideoStateCallback(LiveAction.WATCHING);
                return;
            }
            // Repeats the portrait rule because the orientation may have changed between posting
            // and running.
            if (orientation == SceneOrientation.PORTRAIT) {
                ToastHelper.show(BLiveResources.getString("live_orientation_open"));
                return;
            }
            // OPEN and WATCHING are set before the view exists, so listeners hear WATCHING even if
            // the view then fails to build.
            status = Status.OPEN;
            lifecycleCallback.onLiveVideoStateCallback(LiveAction.WATCHING);
            // 已存在则先释放原来的scene，并清空sceneRootRef
            if (sceneRoot != null) {
                releaseScene();
            }
            // After a release `sceneRootRef` is null, so this lookup returns null and a fresh root
            // is built below.
            sceneRoot = getSceneRoot();
            if (sceneRoot == null) {
                if (h5ViewProvider == null) {
                    EventTracker.trackEvent("live_video.liveH5View_provider.custom", new ParamsBuilder().put("userInfoProvider", "0").build());
                    return;
                }
                // The scene root is built around a host-supplied view; without a provider, or when
                // it returns null, nothing is attached.
                LivePanel root = h5ViewProvider.createView(lastFound);
                // The `liveH5View` value is the text of `root == null`, so "true" marks a provider
                // that gave no view.
                EventTracker.trackEvent("live_video.liveH5View_provider.custom", new ParamsBuilder().put("userInfoProvider", "1").put("liveH5View", String.valueOf(root == null)).build());
                if (root == null) {
                    return;
                }
                sceneRoot = createSceneRoot(lastFound, root);
            }
            // The root fills the activity's content area with MATCH_PARENT in both directions.
            sceneRoot.attachToActivity(lastFound, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } catch (Throwable error) {
            // 出错时记录并关闭面板
            EventTracker.trackEvent("live_video.force_close.custom", new ParamsBuilder().put("close", error.getMessage()).build());
            closePanel();
        }
    }

    public final void hideSceneRoot() {
        LiveSceneRoot sceneRoot = getSceneRoot();
        if (sceneRoot == null) {
            return;
        }
        // Only a visible root is hidden, so repeated calls do not emit LISTEN twice.
        if (sceneRoot.getVisibility() == View.VISIBLE) {
            sceneRoot.setVisibility(View.GONE);
            status = Status.HIDE;
            lifecycleCallback.onLiveVideoStateCallback(LiveAction.LISTEN);
            lifecycleCallback.onLivePlayerViewEnterBackground();
        }
    }

    /**
     * Returns null both when no root was ever created and when the weak reference has been
     * cleared.
     */
    public LiveSceneRoot getSceneRoot() {
        if (sceneRootRef != null && sceneRootRef.get() != null) {
            return sceneRootRef.get();
        }
        return null;
    }

    /**
     * Main-thread teardown: disposes the scene, clears the reference, reports OPEN then
     * `onLiveViewClosed`, and clears loaded resource targets even when there was no scene.
     */
    public final void releaseScene() {
        try {
            ViewScene liveTopScene = getSceneRoot();
            if (liveTopScene != null) {
                liveTopScene.disposeSafely();
                // Clearing the reference makes later `getSceneRoot` calls return null, which
                // `doOpen` relies on to build a new root.
                sceneRootRef = null;
                lifecycleCallback.onLiveVideoStateCallback(LiveAction.OPEN);
                lifecycleCallback.onLiveViewClosed();
            }
            BLiveResources.clearTargets();
        } catch (Throwable error) {
            EventTracker.trackEvent("live_video.force_close.custom", new ParamsBuilder().put("error", error.getMessage()).build());
        }
        // Runs after the catch, so the panel ends in CLOSE even if disposing threw.
        status = Status.CLOSE;
    }

    /**
     * Only a weak reference is kept here; the root is expected to stay alive through the
     * activity's view tree once attached.
     */
    public LiveSceneRoot createSceneRoot(Context context, LivePanel livePanel) {
        LiveSceneRoot sceneRoot = new LiveSceneRoot(context, livePanel);
        // Replacing the reference forgets any earlier root, so callers release the old one first
        // as `doOpen` does.
        sceneRootRef = new WeakReference<>(sceneRoot);
        return sceneRoot;
    }

    // 在主线程执行，已在主线程时直接运行
    public void runOnMain(Runnable runnable) {
        // mainHandler is created in init; before init a main-looper handler is used instead.
        Handler handler = mainHandler != null ? mainHandler : new Handler(Looper.getMainLooper());
        // The wrapped runnable is what runs or gets posted; a null task is dropped before either
        // happens.
        MainRunnable mainRunnable = new MainRunnable(runnable);
        if (runnable == null) {
            return;
        }
        // Already on the handler's looper, the task runs at once; from another thread it is posted
        // and runs later.
        if (Looper.myLooper() == handler.getLooper()) {
            mainRunnable.run();
        } else {
            handler.post(mainRunnable);
        }
    }

    // 面板状态
    public enum Status {
        /**
         * Declaration order matters because `isInitialized` compares ordinals.
         */
        NONE, INIT, OPEN, HIDE, CLOSE
    }

    /**
     * Listener used until `registerLifecycleCallback` replaces it, so state events can be sent
     * without null checks.
     */
    public static final class NoOpLiveCallback implements LiveDialogListener {
        @Override
        public void onLiveVideoStateCallback(LiveAction action) {
        }

        @Override
        public void onLiveViewClosed() {
        }

        @Override
        public void onLivePlayerViewClosed() {
        }

        @Override
        public void onLiveVideoListViewOpen() {
        }

        @Override
        public void onLiveVideoListViewClosed() {
        }

        @Override
        public void onLivePlayerViewOpen() {
        }

        @Override
        public void onLivePlayerViewEnterBackground() {
        }
    }

    /**
     * Feature config used when `init` gets none: the availability, readiness and enabled flags are
     * all true and `isVisible` is false, so `isFeatureOpen` passes once setup is done.
     */
    public static final class DefaultLiveConfig implements ArchiveStatus {
        @Override
        public boolean isAvailable() {
            return true;
        }

        @Override
        public boolean isReady() {
            return true;
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public double getScale() {
            // Fixed values returned as they stand; nothing in this class reads them.
            return 0.75;
        }

        @Override
        public double getRatio() {
            return 0.5;
        }

        @Override
        public double getOffset() {
            return 0.5625;
        }

        @Override
        public int getCount() {
            return 5000;
        }

        @Override
        public boolean isVisible() {
            return false;
        }
    }
}
