package com.calvalio.progurad;

/** Told by a StartupTask's work when it is done. */
public interface TaskListener {
    void onFinish();
}
