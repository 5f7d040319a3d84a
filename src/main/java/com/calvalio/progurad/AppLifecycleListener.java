package com.calvalio.progurad;

import android.app.Activity;

/** The app's activity and foreground changes, as PanelManager passes them on; listeners override what they need. */
public interface AppLifecycleListener {
    default void onActivityResumed(Activity activity) {
    }

    default void onActivityStopped(Activity activity) {
    }

    default void onActivityForeground() {
    }

    default void onActivityBackground() {
    }
}
