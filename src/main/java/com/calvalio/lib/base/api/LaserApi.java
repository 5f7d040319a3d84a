/*
 * A reflective bridge to LaserWrapper. init builds a LaserConfig from InternalConfig fields, plus
 * a BLogConfig that carries the debuggable flag, and passes both to the wrapper's static init.
 * triggerBLogContentUpload forwards a LaserUploadLogRequest to the wrapper method of the same
 * name. Both methods look up the class and method on every call. Both print and swallow any
 * exception, so if the wrapper is missing they do nothing beyond printing the trace.
 */
package com.calvalio.lib.base.api;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.lib.base.config.BLogConfig;
import com.calvalio.lib.base.config.InternalConfig;
import com.calvalio.lib.base.config.LaserConfig;
import com.calvalio.lib.base.laser.LaserUploadLogRequest;

public class LaserApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(Context context, InternalConfig internalConfig) {
        if (PatchProxy.proxy(new Object[]{context, internalConfig}, (Object) null, changeQuickRedirect, true, 14782, new Class[]{Context.class, InternalConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // The constructor takes its arguments by position, so this order must match LaserConfig's
        // parameter list. The fifth argument is passed as an empty string.
        LaserConfig laserConfig = new LaserConfig(internalConfig.buvid, internalConfig.versionName, internalConfig.versionCode, internalConfig.fawkesAppKey, "", internalConfig.mobiApp, internalConfig.laserReportingInterval, internalConfig.dynamicConfigInfoProvider);
        BLogConfig.Builder builder = new BLogConfig.Builder(context).setDebuggable(internalConfig.debuggable);
        try {
            // builder.build() runs inside the try, so a failure while building the BLogConfig is
            // also printed and swallowed.
            Class.forName("com.calvalio.lib.laser.LaserWrapper").getDeclaredMethod("init", new Class[]{Context.class, LaserConfig.class, BLogConfig.class}).invoke((Object) null, new Object[]{context, laserConfig, builder.build()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void triggerBLogContentUpload(LaserUploadLogRequest request) {
        if (PatchProxy.proxy(new Object[]{request}, (Object) null, changeQuickRedirect, true, 14783, new Class[]{LaserUploadLogRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // There is no check that init ran first, so the request is passed to the wrapper
            // either way.
            Class.forName("com.calvalio.lib.laser.LaserWrapper").getDeclaredMethod("triggerBLogContentUpload", new Class[]{LaserUploadLogRequest.class}).invoke((Object) null, new Object[]{request});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
