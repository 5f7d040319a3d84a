/*
 * A bridge module that launches a business bundle through the RN service found by router path. Its
 * argument is either a bare bizName or a JSON object whose bizName field names the bundle and
 * whose remaining fields become launch extras. The callback, if given, receives code 0 with
 * "success" or code 1 with "fail".
 */
package com.calvalio.pub.modules;

import android.content.Context;
import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.IBridgeHandler;
import com.base.bridge.InvocationResultBean;
import com.base.bridge.annotations.GscModule;
import com.base.router.launcher.Router;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.rn.service.IRnService;

import org.json.JSONObject;

@GscModule(name = BundleModule.NAME)
public class BundleModule extends BaseBridgeHandler {
    public static final String NAME = "GscBundleModule";
    public static ChangeQuickRedirect changeQuickRedirect;

    public void launchBiz(Context context, String url, IBridgeHandler.BridgeCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, url, callback}, this, changeQuickRedirect, false, 15942, new Class[]{Context.class, String.class, IBridgeHandler.BridgeCallback.class}, Void.TYPE).isSupported) {
            IRnService service = (IRnService) Router.getInstance().build("/rn/GscRnServiceImpl").navigation();
            String bizName = url;
            Bundle bundle = null;
            // For example, {"bizName":"shop","id":"7"} launches shop with a Bundle built from
            // {"id":"7"}, while a plain shop launches with a null Bundle.
            if (url.startsWith("{")) {
                try {
                    JSONObject json = new JSONObject(url);
                    // remove takes bizName out before the conversion so it is not passed as an
                    // extra; a missing key yields null and a non-string value throws
                    // ClassCastException, and both end in fail.
                    bizName = (String) json.remove("bizName");
                    if (bizName == null) {
                        throw new IllegalArgumentException("bizName");
                    }
                    bundle = CommonTools.convertJsonToBundle(json);
                } catch (Throwable th) {
                    if (callback != null) {
                        callback.onResult(new InvocationResultBean(1, "fail").toString());
                    }
                    return;
                }
            }
            boolean result = service.launchBiz(bizName, bundle);
            if (callback != null) {
                if (result) {
                    callback.onResult(new InvocationResultBean(0, "success").toString());
                } else {
                    callback.onResult(new InvocationResultBean(1, "fail").toString());
                }
            }
        }
    }
}
