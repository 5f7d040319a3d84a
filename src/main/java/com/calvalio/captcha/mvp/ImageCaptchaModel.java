/*
 * Downloads a captcha image as a Bitmap from the single image-captcha URL in GSCBaseConfig. It
 * passes the bitmap or an error to a ResultCallback, then calls onComplete. It has no request
 * path, no body check and no host-line switching.
 */
package com.calvalio.captcha.mvp;

import android.graphics.Bitmap;

import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.ErrorCodeMessages;
import com.http.lib.callback.BitmapCallback;
import com.http.lib.exception.HttpException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class ImageCaptchaModel extends Base2Model {

    public void execute(Map<String, Object> params, final ResultCallback<Bitmap> callback) {
        execute(params, new BitmapCallback() {
            @Override
            public void onSuccess(Request request, Bitmap result) {
                // The bitmap is forwarded without any check.
                callback.onSuccess(result);
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException e) {
                callback.onFailure(ErrorCodeMessages.getExceptionMessage(e), e.getErrorCode());
                callback.onComplete();
            }
        });
    }

    @Override
    public List<String> getUrls() {
        // A new one-element list is built on each call, so the URL currently configured is read
        // every time.
        List<String> urls = new ArrayList<>();
        urls.add(GSCBaseConfig.getInstance().getImageCaptchaUrl());
        return urls;
    }
}
