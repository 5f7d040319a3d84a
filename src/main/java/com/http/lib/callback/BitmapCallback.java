package com.http.lib.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Request;
import okhttp3.Response;

/** Hands on the body decoded as a Bitmap. */
public abstract class BitmapCallback extends AbsCallback {
    @Override
    public void onSuccess(Request request, Object result) {
        onSuccess(request, (Bitmap) result);
    }

    public void onSuccess(Request request, Bitmap result) {
    }

    @Override
    public void onSuccessAsync(Request request, Object result) {
        onSuccessAsync(request, (Bitmap) result);
    }

    public void onSuccessAsync(Request request, Bitmap result) {
    }

    public Bitmap convertBitmap(Response response) {
        return response.body() == null ? null : BitmapFactory.decodeStream(response.body().byteStream());
    }

    @Override
    public Bitmap convertResponse(Response response) {
        return convertBitmap(response);
    }
}
