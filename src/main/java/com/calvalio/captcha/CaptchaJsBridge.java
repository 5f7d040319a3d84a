/*
 * Exposes two methods to a WebView's JavaScript that end an H5 captcha page: each turns the page's
 * reply into a CaptchaH5Model or null and passes it to deliverResult. deliverResult logs a
 * verify/finish tracking event and puts the model in a Bundle under "cb_captcha". It sends that
 * Bundle through the CallbackManager callback under a key picked from captchaType, then finishes
 * the given activity. The four constructor fields are read only when the page calls in.
 */
package com.calvalio.captcha;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.captcha.model.CaptchaResModel;
import com.calvalio.cobbler.patch.PatchProxy;

import com.google.gson.Gson;

public class CaptchaJsBridge {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Activity activity;

    public CaptchaResModel captchaResModel;

    public String captchaType;

    public String sourceFromPage;

    public CaptchaJsBridge(Activity webActivity, CaptchaResModel captchaResModel,
                           String captchaType, String sourceFromPage) {
        this.activity = webActivity;
        this.captchaResModel = captchaResModel;
        this.captchaType = captchaType;
        this.sourceFromPage = sourceFromPage;
    }

    @JavascriptInterface
    public void finishWithResult(String resultJson) {
        // When the patch proxy reports the call as supported, the original body is skipped; every
        // method in these files opens with the same guard.
        if (PatchProxy.proxy(new Object[]{resultJson}, this, changeQuickRedirect, false, 13711, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Empty text or a bare "{}" means no answer, so a null model is delivered, the same
        // outcome as going back.
        if (TextUtils.isEmpty(resultJson) || TextUtils.equals("{}", resultJson)) {
            deliverResult(activity, null);
            return;
        }
        try {
            CaptchaH5Model captchaH5Model = new Gson().fromJson(resultJson, CaptchaH5Model.class);

            // captcha_type and ctoken come from the model the page was opened with, not from the
            // page's JSON. The token copied depends on the type: ctoken, gt_user_id or
            // image_token. Any other type keeps whatever ctoken was parsed from the JSON.
            captchaH5Model.captcha_type = captchaResModel.captcha_type;
            if (TextUtils.equals(captchaResModel.captcha_type, "geetest")) {

                captchaH5Model.ctoken = captchaResModel.ctoken;
            } else if (TextUtils.equals(captchaResModel.captcha_type, "1")) {

                captchaH5Model.ctoken = captchaResModel.gt_user_id;
            } else if (TextUtils.equals(captchaResModel.captcha_type, "2")) {

                captchaH5Model.ctoken = captchaResModel.image_token;
            }

            deliverResult(activity, captchaH5Model);
        } catch (Throwable throwable) {
            UserInfoUtils.logExData("web", throwable);

            deliverResult(activity, null);
        }
    }

    @JavascriptInterface
    public void goBackWithResult(String resultJson) {
        if (PatchProxy.proxy(new Object[]{resultJson}, this, changeQuickRedirect, false, 13712, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The argument is ignored: going back always delivers null.
        deliverResult(activity, null);
    }

    public final void deliverResult(Activity activity, CaptchaH5Model captchaFetchModel) {
        if (PatchProxy.proxy(new Object[]{activity, captchaFetchModel}, this, changeQuickRedirect, false, 13713, new Class[]{Activity.class, CaptchaH5Model.class}, Void.TYPE).isSupported) {
            return;
        }

        // The tracked result is "1" only when a model is delivered and "0" for every null,
        // whatever caused it.
        TrackLogger.trackProductWithType("verify", "finish", EventType.API, new TrackParams()
                .addParam("type", sourceFromPage).addParam("result", captchaFetchModel == null ? "0" : "1").getParams());
        Bundle captchaBack = new Bundle();
        captchaBack.putParcelable("cb_captcha", captchaFetchModel);
        // A null or unlisted captchaType falls to "cb_captcha", and the two unregister types share
        // one key. The Bundle key is "cb_captcha" in every branch, so listeners read the model
        // under that one name.
        if (TextUtils.equals(captchaType, "captcha_initiative")) {
            CallbackManager.getInstance().getCallback().callback("cb_captcha_initiative", captchaBack);
        } else if (TextUtils.equals(captchaType, "captcha_initiative_pub")) {
            CallbackManager.getInstance().getCallback().callback("cb_captcha_initiative_pub", captchaBack);
        } else if (TextUtils.equals(captchaType, "captcha_initiative_acct")) {
            CallbackManager.getInstance().getCallback().callback("cb_captcha_initiative_acct", captchaBack);
        } else if (TextUtils.equals(captchaType, "captcha_initiative_acc_unregister_mobile") || TextUtils.equals(captchaType, "captcha_initiative_acc_unregister_email")) {
            CallbackManager.getInstance().getCallback().callback("cb_captcha_account_unregister", captchaBack);
        } else {
            CallbackManager.getInstance().getCallback().callback("cb_captcha", captchaBack);
        }
        activity.finish();
    }

}
