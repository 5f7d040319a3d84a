/*
 * Adapts a BaseToModelCallbackWrapper to the library's JsonCallback type by passing each event to
 * the wrapper, which passes it on to its own inner Callback. Events therefore go from this class
 * to the wrapper and then to the real callback, and each step skips the call when its target is
 * null. Only conversion differs: with no wrapper, JsonCallback's own convertResponse is used
 * instead of returning null.
 */
package com.gs.general.base.mvp;

import com.http.lib.callback.JsonCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * obj注解处理基类
 */
public class BaseToModelJsonCallback extends JsonCallback {
    /**
     * Null is allowed; every override checks it before forwarding.
     */
    public final BaseToModelCallbackWrapper wrapper;

    public BaseToModelJsonCallback(BaseToModelCallbackWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onSuccess(Request request, Object result) {
        // The result is passed on untouched, as the same Object.
        if (wrapper != null)
            wrapper.onSuccess(request, result);
    }

    /**
     * 在子线程处理convertResponse的请求
     */
    @Override
    public void onSuccessAsync(Request request, Object result) {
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
    public void switchLines(List newBaseUrlList, SwitchState switchState) {
        if (wrapper != null)
            wrapper.switchLines(newBaseUrlList, switchState);
    }

    /**
     * 将rawResponse转换成注解类型
     */
    @Override
    public Object convertResponse(Response rawResponse) {
        // A wrapper whose own delegate is null still counts as present here, so its null result is
        // returned and the superclass parser is never reached.
        if (wrapper != null)
            return wrapper.convertResponse(rawResponse);
        else return super.convertResponse(rawResponse);
    }
}
