/*
 * Specializes SceneRoot for live video: it holds a LivePanel and puts one full-size LiveListScene
 * on the stack the first time it is initialized. detachLiveH5 hands the panel out after pulling
 * its container from whatever view holds it. onDispose releases the panel after the base class has
 * disposed the scenes.
 */
package com.gs.general.live;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.progurad.LivePanel;

public class LiveSceneRoot extends SceneRoot {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LivePanel liveH5;

    private LiveListScene listScene;

    public LiveSceneRoot(Context context, LivePanel liveH5) {
        super(context);
        this.liveH5 = liveH5;
    }

    @Override
    public void onInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11311, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onInit();
        // The null check keeps a second onInit from stacking another list scene; addScene runs the
        // list scene's initSafely.
        if (listScene == null) {
            listScene = new LiveListScene(this.context);
            this.addScene(listScene, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public LivePanel detachLiveH5() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11312, new Class[0], LivePanel.class);
        if (result.isSupported) {
            return (LivePanel) result.result;
        }
        // liveH5 must be non-null here, since getContainer is called on it without a check.
        LivePanel liveView = getLiveH5();
        ViewGroup container = liveView.getContainer();
        // A view can have only one parent, so the container is removed from its old one before the
        // caller attaches it elsewhere.
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        return liveView;
    }

    private LivePanel getLiveH5() {
        return liveH5;
    }

    @Override
    public void onDispose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDispose();
        // Cleared after the base class has disposed the scenes, so a later onInit would build a
        // fresh list scene.
        listScene = null;
        if (liveH5 != null) {
            liveH5.release();
        }
    }
}
