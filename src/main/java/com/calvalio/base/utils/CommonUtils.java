/*
 * Holds process-wide static references to the Application and to three activities (host, current
 * and resumed), which other code sets and reads. The activities are kept through WeakReference, so
 * a getter returns null before its setter has run or once the activity has been collected.
 * getApplication falls back to the current activity's Application when none was set, and keeps it.
 * Each method except setApplication first offers the call to PatchProxy.proxy and returns the
 * proxied result when it is marked supported.
 */
package com.calvalio.base.utils;

import android.app.Activity;
import android.app.Application;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.ref.WeakReference;

public class CommonUtils {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held strongly, unlike the activities; it is set by setApplication or filled on demand by
     * getApplication.
     */
    public static Application application;
    public static WeakReference<Activity> hostActivity;
    public static WeakReference<Activity> currentActivity;
    public static WeakReference<Activity> resumedActivity;
    public static Application getApplication() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 13362, new Class[]{}, Application.class);
        if (proxyResult.isSupported) {
            return (Application) proxyResult.result;
        }
        // With no stored Application and no live current activity this returns null, and the next
        // call tries again.
        if (application == null) {
            Activity act = getCurrentActivity();
            if (act != null) {
                application = act.getApplication();
            }
        }
        return application;
    }

    /**
     * Sets the field directly with no proxy check; passing null lets getApplication fill it again
     * from the current activity.
     */
    public static void setApplication(Application app) {
        application = app;
    }

    public static Activity getHostActivity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 13363, new Class[]{}, Activity.class);
        if (proxyResult.isSupported) {
            return (Activity) proxyResult.result;
        }
        return hostActivity == null ? null : hostActivity.get();
    }

    public static void setHostActivity(Activity act) {
        if (PatchProxy.proxy(new Object[]{
                act
        }, null, changeQuickRedirect, true, 13364, new Class[]{
                Activity.class
        }, Void.TYPE).isSupported) {
            return;
        }
        // Makes a new WeakReference on each call; passing null makes getHostActivity return null.
        hostActivity = new WeakReference(act);
    }

    public static Activity getCurrentActivity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 13365, new Class[]{}, Activity.class);
        if (proxyResult.isSupported) {
            return (Activity) proxyResult.result;
        }
        return currentActivity == null ? null : currentActivity.get();
    }

    public static void setCurrentActivity(Activity act) {
        if (PatchProxy.proxy(new Object[]{
                act
        }, null, changeQuickRedirect, true, 13366, new Class[]{
                Activity.class
        }, Void.TYPE).isSupported) {
            return;
        }
        // Also feeds getApplication's fallback while the activity is alive.
        currentActivity = new WeakReference(act);
    }

    public static Activity getResumedActivity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 13367, new Class[]{}, Activity.class);
        if (proxyResult.isSupported) {
            return (Activity) proxyResult.result;
        }
        return resumedActivity == null ? null : resumedActivity.get();
    }

    public static void setResumedActivity(Activity act) {
        if (PatchProxy.proxy(new Object[]{
                act
        }, null, changeQuickRedirect, true, 13368, new Class[]{
                Activity.class
        }, Void.TYPE).isSupported) {
            return;
        }
        resumedActivity = new WeakReference(act);
    }
}
