/*
 * Adapts an HTTP StringCallback to a Base2ModelCallbackWrapper by relaying every lifecycle,
 * progress, line-switch and conversion callback to the wrapper it was built with. Each relay is
 * skipped when the wrapper is null, so a null wrapper makes the callback a no-op. The one
 * exception is convertResponse, which then falls back to the StringCallback default.
 */
package com.calvalio.base.mvp;

import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>描述：将 StringCallback 的回调转发给 Base2ModelCallbackWrapper。</p>
 */
public class Base2ModelStringCallback extends StringCallback {
    /**
     * Set once in the constructor and may be null; every override checks it before forwarding.
     */
    public final Base2ModelCallbackWrapper wrapper;

    public Base2ModelStringCallback(Base2ModelCallbackWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onStart() {
        if (wrapper != null) {
            wrapper.onStart();
        }
    }

    @Override
    public void onSuccess(Request request, String value) {
        if (wrapper != null) {
            wrapper.onSuccess(request, value);
        }
    }

    @Override
    public void onSuccessAsync(Request request, String value) {
        if (wrapper != null) {
            wrapper.onSuccessAsync(request, value);
        }
    }

    @Override
    public void onError(Request request, HttpException exception) {
        if (wrapper != null) {
            wrapper.onError(request, exception);
        }
    }

    @Override
    public void onFinish() {
        if (wrapper != null) {
            wrapper.onFinish();
        }
    }

    @Override
    public void downloadProgress(int progress) {
        if (wrapper != null) {
            wrapper.downloadProgress(progress);
        }
    }

    @Override
    public void uploadProgress(int progress) {
        if (wrapper != null) {
            wrapper.uploadProgress(progress);
        }
    }

    @Override
    public void switchLines(List<String> lines, SwitchState state) {
        if (wrapper != null) {
            wrapper.switchLines(lines, state);
        }
    }

    @Override
    public String convertResponse(Response response) {
        // The wrapper's converted value must be a String for this cast to succeed. With no
        // wrapper, the base class converts the body.
        return wrapper != null ? (String) wrapper.convertResponse(response) : super.convertResponse(response);
    }

}
