/*
 * Gives each stacked scene a FrameLayout base that records its stage, activity lifecycle and
 * visibility, and calls the matching hook only when a value changes. The three wrappers ending in
 * Safely run onInit, onDispose and the layout request inside a catch-all. On any failure it
 * reports a live_video.panel.error event naming the scene class and step, then closes the
 * BLivePanel. Layout requests run at once on the main thread and are posted otherwise, and every
 * post is wrapped in a RunnableWrapper.
 */
package com.gs.general.live;

import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.progurad.EventTracker;
import com.calvalio.progurad.ParamsBuilder;
import com.calvalio.progurad.RunnableWrapper;

public abstract class ViewScene extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by SceneRoot: OFFSTAGE when a newer scene is pushed above, ONSTAGE when the scene
     * becomes the head again after a removal.
     */
    public enum Stage {
        ONSTAGE,
        OFFSTAGE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Set by SceneRoot from activity events; STOP and RESUMED come only from the target activity.
     */
    public enum ActivityLifecycle {
        RESUMED,
        STOP,
        BACKGROUND;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public Context context;
    public SceneRoot sceneRoot;
    public Stage stage;
    /**
     * Last visibility passed to onVisibilityChanged, or captured in onInit; starts at 0, which is
     * View.VISIBLE.
     */
    public int lastVisibility;
    /**
     * Opaque value handed in by addSceneWithPayload; null when the scene was added through
     * addScene.
     */
    public Object payload;
    public ActivityLifecycle activityLifecycle;

    public ViewScene(Context context) {
        super(context);
        // Caches getContext(), the context given to the FrameLayout constructor.
        this.context = this.getContext();
    }

    public void setSceneRoot(SceneRoot sceneRoot) {
        this.sceneRoot = sceneRoot;
    }

    public void clearSceneRoot() {
        this.sceneRoot = null;
    }

    public void disposeSafely() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11352, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any Throwable from onDispose, errors included, is reported and then closes the whole
        // panel instead of propagating.
        try {
            onDispose();
        } catch (Throwable e) {
            EventTracker.trackEvent("live_video.panel.error", new ParamsBuilder().put("message", e.getMessage()).put("page", getClass().getSimpleName()).put("func", "dispose").build());
            BLivePanel.getInstance().closePanel();
        }
    }

    public void initSafely() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11350, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            onInit();
        } catch (Throwable e) {
            EventTracker.trackEvent("live_video.panel.error",
                    new ParamsBuilder().put("page", getClass().getSimpleName()).put("message", e.getMessage()).put("func", "init").build());
            BLivePanel.getInstance().closePanel();
        }

    }

    public void updateSafely() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            requestLayoutOnMainThread();
        } catch (Throwable e) {
            EventTracker.trackEvent("live_video.panel.error", new ParamsBuilder().put("page", getClass().getSimpleName()).put("message", e.getMessage()).put("func", "update").build());
            BLivePanel.getInstance().closePanel();
        }
    }

    /**
     * Subclasses that override this must call super.onInit so that lastVisibility starts from the
     * real visibility.
     */
    public void onInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11344, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        lastVisibility = getVisibility();
    }

    public void requestLayoutOnMainThread() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11345, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Runnable runnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11353, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                requestLayout();
            }
        };
        // requestLayout must run on the main thread; from any other thread the runnable is posted
        // to this view's queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            this.post(runnable);
        }
    }

    public void onStageChanged(Stage stage) {

    }

    public Stage getStage() {
        return stage;
    }

    public void onActivityLifecycleChanged(ActivityLifecycle lifecycle) {
    }

    public void onVisibilityChanged(int visibility) {

    }

    /*
     * Posts the action wrapped in a RunnableWrapper.
     */
    @Override
    public boolean post(Runnable action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 11347, new Class[]{Runnable.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.post(new RunnableWrapper(action));
    }

    public void setActivityLifecycle(ActivityLifecycle lifecycle) {
        if (PatchProxy.proxy(new Object[]{lifecycle}, this, changeQuickRedirect, false, 11348, new Class[]{ActivityLifecycle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Repeated events with the same value are dropped, so subclasses see each transition once.
        if (activityLifecycle != lifecycle) {
            activityLifecycle = lifecycle;
            onActivityLifecycleChanged(lifecycle);
        }
    }

    public void setStage(Stage stage) {
        if (PatchProxy.proxy(new Object[]{stage}, this, changeQuickRedirect, false, 11346, new Class[]{Stage.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.stage != stage) {
            this.stage = stage;
            onStageChanged(stage);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(visibility)}, this, changeQuickRedirect, false, 11349, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setVisibility(visibility);
        // Example: before onInit lastVisibility is 0, so setVisibility(View.GONE), which is 8,
        // fires onVisibilityChanged, while a second GONE call does not.
        if (lastVisibility != visibility) {
            lastVisibility = visibility;
            onVisibilityChanged(visibility);
        }
    }

    public void onDispose() {

    }

}
