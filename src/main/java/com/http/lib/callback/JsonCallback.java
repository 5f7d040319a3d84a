package com.http.lib.callback;

import com.google.gson.Gson;

import okhttp3.Request;
import okhttp3.Response;

/** Hands on the body parsed as JSON (maps, lists, strings, numbers). */
public abstract class JsonCallback extends AbsCallback {
    @Override
    public void onSuccess(Request request, Object result) {
    }

    @Override
    public Object convertResponse(Response response) {
        try {
            return response.body() == null ? null : new Gson().fromJson(response.body().string(), Object.class);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
