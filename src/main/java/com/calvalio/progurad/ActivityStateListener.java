package com.calvalio.progurad;

/** A live scene following the app's activity and foreground changes. */
public interface ActivityStateListener extends AppLifecycleListener {
}
