/*
 * Tracks whether the app is in the foreground by receiving the lifecycle callbacks of every
 * activity in the Application given at construction. getInstance(Application) creates and
 * registers one shared instance; the no-argument getInstance returns it, or null before that.
 * Start and stop callbacks move a shared counter, signalling foreground when it reaches one and
 * background when it falls to zero. Resume and stop are also forwarded to each listener.
 */
package com.calvalio.progurad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PanelManager implements Application.ActivityLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the double-checked creation in getInstance never exposes a partly built instance
     * to another thread.
     */
    public static volatile PanelManager instance;
    /**
     * Weak so the last resumed activity can still be garbage collected; it is set only on resume,
     * so it may point to a paused or stopped activity.
     */
    public WeakReference<Activity> currentActivity;
    /**
     * Listeners must not add or remove themselves during a dispatch, since the loops below iterate
     * this ArrayList directly and its iterator fails on concurrent modification.
     */
    public List<AppLifecycleListener> listeners = new ArrayList();
    // number of currently started activities; 0 means the app is in the background
    public int startedCount;

    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public PanelManager(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public void addListener(AppLifecycleListener listener) {
        // Null is ignored; the same listener added twice is notified twice.
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 11376, new Class[]{AppLifecycleListener.class}, Void.TYPE).isSupported && listener != null) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(AppLifecycleListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 11377, new Class[]{AppLifecycleListener.class}, Void.TYPE).isSupported && listener != null) {
            // Removes only the first matching entry, so a listener added twice stays registered
            // once.
            this.listeners.remove(listener);
        }
    }

    public static PanelManager getInstance(Application application) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{application}, (Object) null, changeQuickRedirect, true, 11378, new Class[]{Application.class}, PanelManager.class);
        if (proxy.isSupported) {
            return (PanelManager) proxy.result;
        }
        // The application argument is used only on the first successful call; later calls return
        // the existing instance and ignore it.
        if (instance == null) {
            synchronized (PanelManager.class) {
                if (instance == null) {
                    instance = new PanelManager(application);
                }
            }
        }
        return instance;
    }

    public static PanelManager getInstance() {
        return instance;
    }

    public void onActivityResumed(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 11380, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            for (AppLifecycleListener listener : this.listeners) {
                listener.onActivityResumed(activity);
            }
            // Listeners run before this update, so during their callback currentActivity still
            // holds the previously resumed activity.
            this.currentActivity = new WeakReference<>(activity);
        }
    }

    public void onActivityStarted(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 11379, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            this.startedCount++;
            // Only the transition from zero fires: starting A then B moves the count 0→1
            // (foreground) then 1→2 (no event).
            if (this.startedCount == 1) {
                for (AppLifecycleListener listener : this.listeners) {
                    listener.onActivityForeground();
                }
            }
        }
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 11381, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            for (AppLifecycleListener listener : this.listeners) {
                listener.onActivityStopped(activity);
            }
            // Listeners see the stop before the count drops; stopping B then A moves 2→1 (no
            // event) then 1→0 (background).
            this.startedCount--;
            if (this.startedCount <= 0) {
                // Clamps to zero so a stop without a matching start, such as an activity started
                // before registration, cannot leave the count negative.
                this.startedCount = 0;
                for (AppLifecycleListener listener : this.listeners) {
                    listener.onActivityBackground();
                }
            }
        }
    }
}
