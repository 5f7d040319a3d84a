package com.calvalio.progurad;

/** The outcome of one live request: onSuccess or onFailure, then onComplete. */
public interface LivePanelCallback<T> {
    void onSuccess(T data);

    void onFailure(String message, int code);

    void onComplete();
}
