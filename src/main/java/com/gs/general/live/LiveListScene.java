/*
 * Hosts the live-video list as a full-size scene that embeds a LiveListContainerFragment in its
 * own view and measures how long the list stays in the foreground. onInit creates the fragment and
 * tells the panel callback the list opened. Lifecycle events from the SceneRoot add up foreground
 * time. onDispose removes the fragment, reports the list closed and sends the total duration.
 * openLivePanel replaces this scene with the live panel scene on the same root.
 */
package com.gs.general.live;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.view.View;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.progurad.DebouncedClickListener;
import com.calvalio.progurad.EventTracker;
import com.calvalio.progurad.LiveListContainerFragment;
import com.calvalio.progurad.ParamsBuilder;

public class LiveListScene extends ViewScene {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Start of the current foreground interval in epoch milliseconds; set in onInit and again on
     * each RESUMED.
     */
    public long startTime;
    public LiveListContainerFragment listFragment;
    /**
     * Milliseconds of foreground time already closed off by BACKGROUND events.
     */
    public long durationMs;
    /**
     * True from a BACKGROUND event until the next RESUMED, so onDispose skips the open interval.
     */
    private boolean inBackground;

    public LiveListScene(Context context) {
        super(context);
    }

    public void openLivePanel(String usrlink, String visitorId, String subPartnerId) {
        if (PatchProxy.proxy(new Object[]{usrlink, visitorId, subPartnerId}, this, changeQuickRedirect, false, 11256, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The panel is opened while sceneRoot is still set, because removeScene clears sceneRoot
        // and disposes this scene.
        LivePanelScene.openLivePanel(sceneRoot, usrlink, visitorId, subPartnerId);
        sceneRoot.removeScene(this);
    }

    @Override
    public void onInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onInit();
        // A generated id is needed because the fragment transaction below attaches the fragment to
        // this view by id.
        this.setId(View.generateViewId());
        BLivePanel.getInstance().lifecycleCallback.onLiveVideoListViewOpen();
        // Setting a listener makes the scene clickable, so taps land here and do not reach views
        // behind it, even though the handler is empty.
        setOnClickListener(new DebouncedClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDebouncedClick(View v) {

            }
        });
        startTime = System.currentTimeMillis();
        EventTracker.track("live_video.start.api");
        // The scene's context must be an Activity, or this cast throws.
        FragmentTransaction transaction = ((Activity) getContext()).getFragmentManager().beginTransaction();
        // The null check keeps a repeated onInit from adding a second fragment.
        if (listFragment == null) {
            listFragment = new LiveListContainerFragment();
            transaction.add(this.getId(), listFragment);
        }
        transaction.show(listFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(visibility)}, this, changeQuickRedirect, false, 11257, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onVisibilityChanged(visibility);
    }

    @Override
    public void onActivityLifecycleChanged(ActivityLifecycle lifecycle) {
        if (PatchProxy.proxy(new Object[]{lifecycle}, this, changeQuickRedirect, false, 11258, new Class[]{ActivityLifecycle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityLifecycleChanged(lifecycle);
        // STOP changes nothing here. Example: started at 1000, BACKGROUND at 4000 adds 3000 to
        // durationMs, and RESUMED at 9000 restarts timing, so the 5000 ms away are never counted.
        switch (lifecycle) {
            case RESUMED:
                startTime = System.currentTimeMillis();
                inBackground = false;
                break;
            case BACKGROUND:
                durationMs += (System.currentTimeMillis() - startTime);
                inBackground = true;
                break;
        }
    }


    @Override
    public void onDispose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (listFragment != null) {
            FragmentTransaction transaction = ((Activity) getContext()).getFragmentManager().beginTransaction();
            transaction.remove(listFragment);
            transaction.commitAllowingStateLoss();
            listFragment = null;
        }
        BLivePanel.getInstance().lifecycleCallback.onLiveVideoListViewClosed();
        super.onDispose();
        // Duration is the open interval plus the stored ones. For example, 3000 ms since the last
        // start plus 5000 ms stored gives 8000. Time since the last start counts only if the scene
        // is disposed while in the foreground.
        long openMs = inBackground ? 0 : System.currentTimeMillis() - startTime;
        EventTracker.trackEvent("live_video.listpage.click", new ParamsBuilder().put("duration", String.valueOf(openMs + durationMs)).build());
    }
}
