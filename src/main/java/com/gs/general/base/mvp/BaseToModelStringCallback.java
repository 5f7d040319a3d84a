/*
 * Follows the same forwarding scheme as the JSON variant but for String results: each event goes
 * to the wrapper, which passes it to its inner Callback. convertResponse must return a String, so
 * the wrapper's Object result is cast, and with no wrapper StringCallback's own conversion is
 * used. Because every override checks for null, an instance built without a wrapper only ever acts
 * through the superclass conversion.
 */
package com.gs.general.base.mvp;

import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 自定义的StringCallback类，
 * 使用方法同 com.http.lib.callback.StringCallback
 */
public class BaseToModelStringCallback extends StringCallback {
    /**
     * Null is allowed; each override checks it.
     */
    public final BaseToModelCallbackWrapper wrapper;

    public BaseToModelStringCallback(BaseToModelCallbackWrapper wrapper) {
        super();
        this.wrapper = wrapper;
    }

    @Override
    public void onSuccess(Request request, String result) {
        // The String result travels on as an Object, because the wrapper's onSuccess takes Object.
        if (wrapper != null)
            wrapper.onSuccess(request, result);
    }

    /**
     * 在子线程处理convertResponse的请求
     */
    @Override
    public void onSuccessAsync(Request request, String result) {
        if (wrapper != null)
            wrapper.onSuccessAsync(request, result);
    }

    @Override
    public void onError(Request request, HttpException e) {
        if (wrapper != null)
            wrapper.onError(request, e);
    }

    @Override
    public void onStart() {
        if (wrapper != null)
            wrapper.onStart();
    }

    @Override
    public void onFinish() {
        if (wrapper != null)
            wrapper.onFinish();
    }

    /**
     * 上传进度
     */
    @Override
    public void uploadProgress(int progress) {
        if (wrapper != null)
            wrapper.uploadProgress(progress);
    }

    /**
     * 下载进度
     */
    @Override
    public void downloadProgress(int progress) {
        if (wrapper != null)
            wrapper.downloadProgress(progress);
    }

    /**
     * 线路切换通知，如果遇到线路切换，那么一次请求会多次回调该方法通知切换线路
     */
    @Override
    public void switchLines(List<String> newBaseUrlList, SwitchState switchState) {
        // The typed List<String> is handed to the wrapper's raw List parameter unchanged.
        if (wrapper != null)
            wrapper.switchLines(newBaseUrlList, switchState);
    }

    /**
     * 将rawResponse转换成注解类型
     */
    @Override
    public String convertResponse(Response rawResponse) {
        // This empty string is never returned, because both branches below assign a new value.
        String resultString = "";
        // The cast throws ClassCastException if the delegate's converter returns a non-String. A
        // null result passes through as null, which includes the case where the wrapper has no
        // delegate.
        if (wrapper != null)
            resultString = (String) wrapper.convertResponse(rawResponse);
        else resultString = super.convertResponse(rawResponse);
        return resultString;
    }
}
