/*
 * Receives the captcha image to show, or null when loading failed.
 */
package com.calvalio.captcha.mvp;

import android.graphics.Bitmap;

import com.calvalio.base.mvp.MvpView;

public interface ImageCaptchaView extends MvpView {
    public void showImage(Bitmap bitmap);
}
