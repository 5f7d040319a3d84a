package com.calvalio.pwd_forgot.mvp;

import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.captcha.mvp.CaptchaModel;
import com.http.lib.callback.StringCallback;

import java.util.Map;

/**
 * Posts to path() with the captcha model's reply handling on the API lines; each request ends in
 * onSuccess or onFailure, then onComplete.
 */
abstract class ForgotPwdBaseModel extends CaptchaModel {
    abstract String path();

    public void request(Map<String, Object> params, ResultCallback callback) {
        execute(params, callback);
    }

    @Override
    public void execute(Map<String, Object> params, String path, StringCallback callback) {
        super.execute(params, path(), callback);
    }
}
