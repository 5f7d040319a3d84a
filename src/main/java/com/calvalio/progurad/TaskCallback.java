package com.calvalio.progurad;

/** The outcome of StartupTask.startTask, on the main thread: exactly one of the two. */
public interface TaskCallback {
    void onFinish();

    void onError(Throwable throwable);
}
