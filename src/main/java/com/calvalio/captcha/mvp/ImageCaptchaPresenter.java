/*
 * Loads an image captcha for an attached ImageCaptchaView and shows the result, showing null when
 * the request fails.
 */
package com.calvalio.captcha.mvp;

import android.graphics.Bitmap;

import com.calvalio.base.mvp.BasePresenter2;
import com.calvalio.base.mvp.ResultCallback;

import java.util.Map;

public class ImageCaptchaPresenter extends BasePresenter2<ImageCaptchaView> {

    public ImageCaptchaModel imageCaptchaModel;

    public ImageCaptchaPresenter() {
        imageCaptchaModel = new ImageCaptchaModel();
        imageCaptchaModel.setServiceName(serviceName);
        imageCaptchaModel.setPageName(pageName);
    }

    /**
     * The caller's map is modified: "version" is set to "3", replacing any earlier value. The map
     * must therefore be mutable, and the caller will see the extra key.
     */
    public void loadCaptcha(Map<String, Object> params) {
        if (isNotViewAttached()) {
            return;
        }
        params.put("version", "3");
        imageCaptchaModel.execute(params, new ResultCallback<Bitmap>() {
            public void handleResult(Bitmap result) {
                if (isViewAttached()) {
                    getView().showImage(result);
                }
            }

            @Override
            public void onSuccess(Bitmap result) {
                handleResult(result);
            }

            @Override
            public void onFailure(String exceptionMessage, int errorCode) {
                if (isViewAttached()) {
                    // Failure is signalled only by a null bitmap; the error message and code are
                    // dropped.
                    getView().showImage(null);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
