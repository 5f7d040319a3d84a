/*
 * A bridge module that opens the captcha activity by router path, passing the requested captcha
 * type, and then registers a data callback to forward the outcome. The result is read as a
 * CaptchaH5Model parcel under cb_captcha and reported to the bridge callback as a serialized
 * InvocationResultBean.
 */
package com.calvalio.pub.modules;

import android.content.Context;
import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.IBridgeHandler;
import com.base.bridge.InvocationResultBean;
import com.base.bridge.annotations.GscModule;
import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.cobbler.patch.PatchProxy;

@GscModule(name = CaptchaModule.NAME)
public class CaptchaModule extends BaseBridgeHandler {
    public static final String NAME = "GscCaptchaModule";
    public static ChangeQuickRedirect changeQuickRedirect;

    public void getCaptcha(Context context, String captchaType, final IBridgeHandler.BridgeCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, captchaType, callback}, this, changeQuickRedirect, false, 15945, new Class[]{Context.class, String.class, IBridgeHandler.BridgeCallback.class}, Void.TYPE).isSupported) {
            Router.getInstance().build("/gsc_captcha_library/CaptchaActivity").withString("key_captcha_type", captchaType).navigation(context);
            // Registered right after navigation starts and keyed by cb_captcha_initiative; the
            // bridge callback is answered only when CallbackManager delivers data under that key.
            CallbackManager.getInstance().registerCallback("cb_captcha_initiative", new CallbackManager.DataCallback() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void callback(Bundle data) {
                    if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 15946, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
                        try {
                            // A present model gives a result wrapping it, a missing parcel gives
                            // code 1 with an empty message, and an exception such as a failed cast
                            // gives code 1 with the exception's message.
                            CaptchaH5Model captchaModel = (CaptchaH5Model) data.getParcelable("cb_captcha");
                            if (captchaModel != null) {
                                callback.onResult(new InvocationResultBean(captchaModel).toString());
                            } else if (callback != null) {
                                callback.onResult(new InvocationResultBean(1, "").toString());
                            }
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onResult(new InvocationResultBean(1, e.getMessage()).toString());
                            }
                        }
                    }
                }
            });
        }
    }
}
