/*
 * Starts one of three captcha requests for an attached CaptchaView and turns each response into a
 * CaptchaResModel passed to onCaptchaSuccess or onCaptchaError. Each request is routed through its
 * own model: v3 with a category, pay, or login. The three callbacks share the same logic: parse
 * with Gson, treat code "0" as success, resolve a message for any other code, and map exceptions
 * and transport failures to error models. The view is checked before a request starts and again
 * before every callback reaches it.
 */
package com.calvalio.captcha.mvp;

import android.text.TextUtils;

import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.mvp.BasePresenter2;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.captcha.model.CaptchaResModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class CaptchaPresenter extends BasePresenter2<CaptchaView> {

    /**
     * One model per endpoint, created once per presenter and reused for every load call.
     */
    public CaptchaModel captchaModel;
    public CaptchaPayModel captchaPayModel;
    public CaptchaLoginModel captchaLoginModel;

    public CaptchaPresenter() {
        captchaModel = new CaptchaModel();
        // serviceName and pageName are read when the constructor runs and passed to each model
        // then; later changes to the presenter's fields are not forwarded.
        captchaModel.setServiceName(serviceName);
        captchaModel.setPageName(pageName);

        captchaPayModel = new CaptchaPayModel();
        captchaPayModel.setServiceName(serviceName);
        captchaPayModel.setPageName(pageName);

        captchaLoginModel = new CaptchaLoginModel();
        captchaLoginModel.setServiceName(serviceName);
        captchaLoginModel.setPageName(pageName);
    }

    /**
     * type goes out as captcha_category with version fixed at "3". When no view is attached, no
     * request is made and no callback fires.
     */
    public void loadCaptcha(final String type) {
        if (isNotViewAttached()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("captcha_category", type);
        params.put("version", "3");
        captchaModel.execute(params, new ResultCallback<String>() {
            // A helper on the anonymous callback, not an override; onSuccess delegates to it.
            public void handleResult(String result) {
                try {
                    CaptchaResModel res = new Gson().fromJson(result, CaptchaResModel.class);
                    // Only the exact string "0" counts as success. TextUtils.equals is null-safe,
                    // so a missing code falls to the error branch instead of throwing.
                    if (TextUtils.equals("0", res.code)) {
                        // Checked again because the response arrives later, and the view may have
                        // detached while the request was in flight.
                        if (isViewAttached()) {
                            getView().onCaptchaSuccess(res);
                        }
                    } else {
                        // Any custom_message from the server JSON is replaced with the message
                        // resolved from server_message, message and code.
                        res.custom_message = ErrorCodeMessages.resolveErrorMessage(res.server_message, res.message, res.code);
                        if (isViewAttached()) {
                            getView().onCaptchaError(res);
                        }
                    }
                } catch (Throwable e) {
                    // Catches anything thrown while parsing or notifying, including a null Gson
                    // result that makes res.code throw. It logs under "web" and reports a fixed
                    // message with code "-11".
                    UserInfoUtils.logExData("web", e);
                    CaptchaResModel res = new CaptchaResModel();
                    res.custom_message = "前方拥堵请稍候";
                    res.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().onCaptchaError(res);
                    }
                }
            }

            @Override
            public void onSuccess(String result) {
                handleResult(result);
            }

            @Override
            public void onFailure(String exceptionMessage, int errorCode) {
                // Transport failures become an error model without parsing. For example, the
                // model's non-JSON case arrives as errorCode -10001 and reaches the view as code
                // "-10001".
                CaptchaResModel res = new CaptchaResModel();
                res.custom_message = exceptionMessage;
                res.code = String.valueOf(errorCode);
                if (isViewAttached()) {
                    getView().onCaptchaError(res);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends an empty parameter map through the pay model, so the request goes to the pay host
     * list.
     */
    public void loadPayCaptcha() {
        if (isNotViewAttached()) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        captchaPayModel.startCaptcha(params, new ResultCallback<String>() {
            public void handleResult(String result) {
                try {
                    // Parsing, the "0" test and error resolution match loadCaptcha exactly.
                    CaptchaResModel res = new Gson().fromJson(result, CaptchaResModel.class);
                    if (TextUtils.equals("0", res.code)) {
                        if (isViewAttached()) {
                            getView().onCaptchaSuccess(res);
                        }
                    } else {
                        res.custom_message = ErrorCodeMessages.resolveErrorMessage(res.server_message, res.message, res.code);
                        if (isViewAttached()) {
                            getView().onCaptchaError(res);
                        }
                    }
                } catch (Throwable e) {
                    UserInfoUtils.logExData("web", e);
                    CaptchaResModel res = new CaptchaResModel();
                    res.custom_message = "前方拥堵请稍候";
                    res.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().onCaptchaError(res);
                    }
                }
            }

            @Override
            public void onSuccess(String result) {
                handleResult(result);
            }

            @Override
            public void onFailure(String exceptionMessage, int errorCode) {
                CaptchaResModel res = new CaptchaResModel();
                res.custom_message = exceptionMessage;
                res.code = String.valueOf(errorCode);
                if (isViewAttached()) {
                    getView().onCaptchaError(res);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends an empty parameter map through the login model, which uses the general API host list
     * on the client endpoint.
     */
    public void loadLoginCaptcha() {
        if (isNotViewAttached()) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        captchaLoginModel.startCaptcha(params, new ResultCallback<String>() {
            public void handleResult(String result) {
                try {
                    // Handled the same way as the other two loads, so the view cannot tell which
                    // endpoint produced the result.
                    CaptchaResModel res = new Gson().fromJson(result, CaptchaResModel.class);
                    if (TextUtils.equals("0", res.code)) {
                        if (isViewAttached()) {
                            getView().onCaptchaSuccess(res);
                        }
                    } else {
                        res.custom_message = ErrorCodeMessages.resolveErrorMessage(res.server_message, res.message, res.code);
                        if (isViewAttached()) {
                            getView().onCaptchaError(res);
                        }
                    }
                } catch (Throwable e) {
                    UserInfoUtils.logExData("web", e);
                    CaptchaResModel res = new CaptchaResModel();
                    res.custom_message = "前方拥堵请稍候";
                    res.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().onCaptchaError(res);
                    }
                }
            }

            @Override
            public void onSuccess(String result) {
                handleResult(result);
            }

            @Override
            public void onFailure(String exceptionMessage, int errorCode) {
                CaptchaResModel res = new CaptchaResModel();
                res.custom_message = exceptionMessage;
                res.code = String.valueOf(errorCode);
                if (isViewAttached()) {
                    getView().onCaptchaError(res);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
