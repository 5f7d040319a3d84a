package com.calvalio.progurad;

import android.app.Activity;

/** A live panel's visibility and host activity; the host resuming or stopping reaches onResume or onPause. */
public interface PanelCallback extends AppLifecycleListener {
    void onShow();

    void onHide();

    void onResume(Activity activity);

    void onPause(Activity activity);

    @Override
    default void onActivityResumed(Activity activity) {
        onResume(activity);
    }

    @Override
    default void onActivityStopped(Activity activity) {
        onPause(activity);
    }
}
