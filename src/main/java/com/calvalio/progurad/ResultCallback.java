package com.calvalio.progurad;

/** The end of a task: onError when it failed, then onFinish. */
public interface ResultCallback {
    void onError(Throwable th);

    void onFinish();
}
