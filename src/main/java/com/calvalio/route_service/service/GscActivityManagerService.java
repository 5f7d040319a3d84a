/*
 * Implements the activity-manager service by forwarding add, remove, current and finish calls to
 * the shared ActivityManager singleton, so every user of this service works on the same tracked
 * activities. init does nothing.
 */
package com.calvalio.route_service.service;

import android.app.Activity;
import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.am.IGscActivityManagerService;
import com.calvalio.base.utils.ActivityManager;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class GscActivityManagerService implements IGscActivityManagerService {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Nothing needs setting up, because each call reaches ActivityManager.getInstance() at call
     * time.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void addActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 16653, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Activities registered here are the ones the same singleton later consults in
        // currentActivity and finishActivity.
        ActivityManager.getInstance().addActivity(activity);
    }

    @Override
    public void removeActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 16654, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityManager.getInstance().removeActivity(activity);
    }

    @Override
    public Activity currentActivity() {
        // When the patch proxy reports the call as supported, its result is returned in place of
        // the ActivityManager's answer.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16655, new Class[0], Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        return ActivityManager.getInstance().currentActivity();
    }

    @Override
    public void finishActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 16656, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityManager.getInstance().finishActivity(activity);
    }
}
