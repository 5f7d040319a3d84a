/*
 * Forwards every request event from the HTTP library to an inner Callback, so model-layer code can
 * hand the library one object while another Callback does the real work. Each override checks the
 * delegate for null first, so a wrapper built with null quietly drops start, finish, progress,
 * line-switch and result events. convertResponse is the only method that returns a value, and with
 * no delegate it yields null.
 */
package com.gs.general.base.mvp;

import com.http.lib.callback.Callback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * model层能用的回调
 */
public class BaseToModelCallbackWrapper implements Callback {
    /**
     * Set once in the constructor and never replaced; null is allowed, and every method below
     * checks for it before forwarding.
     */
    public final Callback realCallback;

    public BaseToModelCallbackWrapper(Callback realCallback) {
        this.realCallback = realCallback;
    }


    @Override
    public void onSuccess(Request request, Object result) {
        // Without a delegate the event goes nowhere.
        if (realCallback != null)
            realCallback.onSuccess(request, result);
    }

    /**
     * 在子线程处理convertResponse的请求
     */
    @Override
    public void onSuccessAsync(Request request, Object result) {
        if (realCallback != null)
            realCallback.onSuccessAsync(request, result);
    }

    @Override
    public void onError(Request request, HttpException e) {
        if (realCallback != null)
            realCallback.onError(request, e);
    }

    @Override
    public void onStart() {
        if (realCallback != null)
            realCallback.onStart();
    }

    @Override
    public void onFinish() {
        if (realCallback != null)
            realCallback.onFinish();
    }

    /**
     * 上传进度
     */
    @Override
    public void uploadProgress(int progress) {

        if (realCallback != null)
            realCallback.uploadProgress(progress);
    }

    /**
     * 下载进度
     */
    @Override
    public void downloadProgress(int progress) {
        if (realCallback != null)
            realCallback.downloadProgress(progress);
    }

    /**
     * 线路切换通知，如果遇到线路切换，那么一次请求会多次回调该方法通知切换线路
     */
    @Override
    public void switchLines(List newBaseUrlList, SwitchState switchState) {
        if (realCallback != null)
            realCallback.switchLines(newBaseUrlList, switchState);
    }


    /**
     * 将rawResponse转换成注解类型
     */
    @Override
    public Object convertResponse(Response rawResponse) {
        // The delegate decides how the raw response is parsed; this class adds no conversion of
        // its own.
        if (realCallback != null)
            return realCallback.convertResponse(rawResponse);
        // Returned when no delegate was given, so callers get null rather than a parsed result.
        return null;
    }

}
