package com.calvalio.phone_login.mvp;

import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.captcha.mvp.CaptchaModel;
import com.http.lib.callback.StringCallback;

import java.util.Map;

/**
 * Tourist login request: the captcha model's request and reply handling on the API lines, sent to
 * the tourist login path; each request ends in onSuccess or onFailure, then onComplete.
 */
public class TouristLoginModel extends CaptchaModel {
    @Override
    public void execute(Map<String, Object> params, String path, StringCallback callback) {
        super.execute(params, CommonInterface.TOURIST_LOGIN, callback);
    }
}
