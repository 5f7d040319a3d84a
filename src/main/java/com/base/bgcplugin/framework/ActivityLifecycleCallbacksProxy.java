package com.base.bgcplugin.framework;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.base.bgcplugin.utils.Reflector;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered on a plugin's application: hands its activities' lifecycle on to the callbacks the
 * host application has registered.
 */
public class ActivityLifecycleCallbacksProxy implements Application.ActivityLifecycleCallbacks {
    private List<Application.ActivityLifecycleCallbacks> hostCallbacks() {
        try {
            Application host = (Application) Reflector.on("android.app.ActivityThread").method("currentApplication").callByCaller(null);
            ArrayList<Application.ActivityLifecycleCallbacks> list = Reflector.with(host).field("mActivityLifecycleCallbacks").get();
            synchronized (list) {
                return new ArrayList<>(list);
            }
        } catch (Throwable e) {
            return new ArrayList<>();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (Application.ActivityLifecycleCallbacks c : hostCallbacks()) c.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (Application.ActivityLifecycleCallbacks c : hostCallbacks()) c.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (Application.ActivityLifecycleCallbacks c : hostCallbacks()) c.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (Application.ActivityLifecycleCallbacks c : hostCallbacks()) c.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (Application.ActivityLifecycleCallbacks c : hostCallbacks()) c.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (Application.ActivityLifecycleCallbacks c : hostCallbacks()) c.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (Application.ActivityLifecycleCallbacks c : hostCallbacks()) c.onActivityDestroyed(activity);
    }
}
