/*
 * Manages a stack of ViewScene children inside one FrameLayout mounted on an Activity.
 * attachToActivity adds the root to the activity's content and runs initSafely, whose onInit
 * subscribes the root to PanelManager. addSceneWithPayload pushes a scene, adds its view and
 * initializes it, and removeScene undoes that and puts the new head ONSTAGE. Visibility changes,
 * layout requests, and the stop, resume and background events the root receives are passed on to
 * the stacked scenes, and key events go through an optional interceptor first. onDispose empties
 * the stack, unsubscribes and detaches the root.
 */
package com.gs.general.live;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.progurad.ActivityStateListener;
import com.calvalio.progurad.KeyEventInterceptor;
import com.calvalio.progurad.PanelManager;
import com.calvalio.progurad.SceneDialog;

import java.lang.ref.WeakReference;
import java.util.Deque;
import java.util.LinkedList;

public class SceneRoot extends ViewScene implements ActivityStateListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the optional key interceptor; dispatchKeyEvent consults it only when enabled is true
     * and interceptor is set.
     */
    public static class KeyInterceptState {
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean enabled;
        public KeyEventInterceptor interceptor;
    }

    /**
     * Weak, so the root does not keep the activity alive; the stop and resume handlers compare
     * their activity against it.
     */
    public WeakReference<Activity> targetActivityRef;
    /**
     * Dismissed in onDispose when non-null; hasActiveDialog reports only whether it is set.
     */
    public SceneDialog dialog;
    /**
     * push adds at the head, where peek and pop also read.
     */
    public final Deque<ViewScene> sceneStack = new LinkedList<>();
    public final KeyInterceptState keyInterceptor = new KeyInterceptState();


    @Override
    public void onInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11314, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onInit();
        PanelManager.getInstance().addListener(this);
    }

    public void setTargetActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 11315, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null activity is ignored and any earlier reference is kept.
        if (activity == null) {
            return;
        }
        this.targetActivityRef = new WeakReference<>(activity);
    }

    public Activity getTargetActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11316, new Class[0], Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        // Returns null both when no activity was ever set and when the referenced activity has
        // been collected.
        if (targetActivityRef != null && targetActivityRef.get() != null) {
            return targetActivityRef.get();
        }
        return null;
    }


    public SceneRoot(Context context) {
        super(context);
    }

    @Override
    public void onActivityForeground() {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 11321, new Class[]{KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // An interceptor returning true consumes the event and normal dispatch is skipped.
        if (this.keyInterceptor.enabled && this.keyInterceptor.interceptor != null && this.keyInterceptor.interceptor.onKeyEvent(this, event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(visibility)}, this, changeQuickRedirect, false, 11322, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The root's own visibility is set first, then each stacked scene gets the same value,
        // which fires its onVisibilityChanged only if the value differs from its last one.
        super.setVisibility(visibility);
        for (ViewScene scene : this.sceneStack) {
            scene.setVisibility(visibility);
        }
    }

    @Override
    public void requestLayoutOnMainThread() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11333, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.requestLayoutOnMainThread();
        // Every stacked scene also gets a layout request, run at once on the main thread or posted
        // otherwise.
        for (ViewScene scene : sceneStack) {
            scene.requestLayoutOnMainThread();
        }
    }


    public <T extends ViewScene> void addScene(T scene, ViewGroup.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{scene, params}, this, changeQuickRedirect, false, 11318, new Class[]{ViewScene.class, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        addSceneWithPayload(scene, params, null);
    }


    public <T extends ViewScene> void addSceneWithPayload(T scene, ViewGroup.LayoutParams params, Object payload) {
        if (PatchProxy.proxy(new Object[]{scene, params, payload}, this, changeQuickRedirect, false, 11319, new Class[]{ViewScene.class, ViewGroup.LayoutParams.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null scene or one already on the stack is ignored, so a scene is never pushed twice.
        if (scene == null) {
            return;
        }
        if (this.sceneStack.contains(scene)) {
            return;
        }
        // Every scene already on the stack goes OFFSTAGE; setStage notifies only those whose stage
        // actually changes.
        if (!this.sceneStack.isEmpty()) {
            for (ViewScene vs : this.sceneStack) {
                vs.setStage(ViewScene.Stage.OFFSTAGE);
            }
        }
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Root and payload are set before the push and initSafely, so a scene's onInit can read
        // both.
        scene.setSceneRoot(this);
        scene.payload = payload;
        this.sceneStack.push(scene);
        this.addView(scene, params);
        scene.initSafely();
        updateSafely();
        setFocusable(true);
    }

    public <T extends Class<? extends ViewScene>> boolean hasSceneOfClass(T sceneClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sceneClass}, this, changeQuickRedirect, false, 11320, new Class[]{Class.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        for (ViewScene vs : this.sceneStack) {
            // Matches only the exact class; a subclass instance on the stack does not count.
            if (sceneClass == vs.getClass()) {
                return true;
            }
        }
        return false;
    }


    public void removeScene(ViewScene scene) {
        if (PatchProxy.proxy(new Object[]{scene}, this, changeQuickRedirect, false, 11324, new Class[]{ViewScene.class}, Void.TYPE).isSupported) {
            return;
        }
        // The removed scene is detached, disposed and given a layout pass before it leaves the
        // stack, so updateSafely still reaches it.
        if (scene != null) {
            this.removeView(scene);
            scene.clearSceneRoot();
            scene.disposeSafely();
            updateSafely();
            this.sceneStack.remove(scene);
        }
        // The head is set ONSTAGE even for a null argument. Example: with B pushed over A,
        // removing B leaves A at the head and setStage brings A back ONSTAGE.
        if (!this.sceneStack.isEmpty()) {
            ViewScene top = this.sceneStack.peek();
            if (top != null) {
                top.setStage(ViewScene.Stage.ONSTAGE);
            }
        }
    }


    public boolean hasActiveDialog() {
        return this.dialog != null;
    }

    public ViewScene peekScene() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11326, new Class[0], ViewScene.class);
        if (result.isSupported) {
            return (ViewScene) result.result;
        }
        return this.sceneStack.peek();
    }


    public void attachToActivity(Activity activity, ViewGroup.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{activity, params}, this, changeQuickRedirect, false, 11331, new Class[]{Activity.class, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // A view may have only one parent, so the root leaves its old one before being added to
        // the activity.
        if (getParent() != null) {
            ((ViewGroup) this.getParent()).removeView(this);
        }
        setTargetActivity(activity);
        // 挂载到 activity
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        activity.addContentView(this, params);
        // initSafely runs onInit, which registers this root with PanelManager to receive activity
        // events.
        initSafely();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 11337, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stop and resume events count only when they come from the target activity; other
        // activities are ignored.
        if (targetActivityRef != null && targetActivityRef.get() == activity) {
            for (ViewScene scene : sceneStack) {
                scene.setActivityLifecycle(ViewScene.ActivityLifecycle.STOP);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 11336, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (targetActivityRef != null && targetActivityRef.get() == activity) {
            for (ViewScene scene : sceneStack) {
                scene.setActivityLifecycle(ViewScene.ActivityLifecycle.RESUMED);
            }
        }
    }

    @Override
    public void onActivityBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11338, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike stop and resume, the background event is not filtered by activity and reaches
        // every scene.
        for (ViewScene scene : sceneStack) {
            scene.setActivityLifecycle(ViewScene.ActivityLifecycle.BACKGROUND);
        }
    }

    @Override
    public void onDispose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11335, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDispose();
        // Scenes are popped from the head, newest first, and onDispose is called on each directly
        // rather than through disposeSafely, so an exception from a scene propagates out of this
        // method.
        while (!this.sceneStack.isEmpty()) {
            ViewScene scene = this.sceneStack.pop();
            scene.onDispose();
        }
        PanelManager.getInstance().removeListener(this);
        // 从 parent 中移除
        if (this.getParent() != null) {
            ((ViewGroup) this.getParent()).removeView(this);
        }
        if (hasActiveDialog()) {
            dialog.dismiss();
        }
    }
}
