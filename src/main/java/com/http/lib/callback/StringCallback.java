package com.http.lib.callback;

import java.io.IOException;
import java.io.UncheckedIOException;

import okhttp3.Request;
import okhttp3.Response;

/** Hands on the body as a String. */
public abstract class StringCallback extends AbsCallback {
    @Override
    public void onSuccess(Request request, Object result) {
        onSuccess(request, (String) result);
    }

    public void onSuccess(Request request, String result) {
    }

    @Override
    public void onSuccessAsync(Request request, Object result) {
        onSuccessAsync(request, (String) result);
    }

    public void onSuccessAsync(Request request, String result) {
    }

    public String convertString(Response response) {
        try {
            return response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public String convertResponse(Response response) {
        return convertString(response);
    }
}
