package com.calvalio.progurad;

/** Steps of one cloud-archive call: onStart, then onSuccess, onFailure (server code) or onError, then onFinish. */
public interface ArchiveCallback<T> {
    void onStart();

    void onSuccess(T data);

    void onFailure(String message, String code);

    void onError(Throwable error);

    void onFinish();
}
