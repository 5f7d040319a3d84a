package com.http.lib.callback;

import com.http.lib.convert.Converter;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;

/** Events of one request: onSuccessAsync on the worker thread, the others on the main thread. */
public interface Callback<T> extends Converter<T> {
    void onStart();

    void onSuccess(Request request, T result);

    void onSuccessAsync(Request request, T result);

    void onError(Request request, HttpException e);

    void onFinish();

    void uploadProgress(int progress);

    void downloadProgress(int progress);

    /** The base urls reordered after the request moved to another line, the working one first. */
    void switchLines(List<String> lines, SwitchState state);
}
