/*
 * A reflective bridge to CrashReporterWrapper. init builds a CrashConfig from InternalConfig,
 * loads the wrapper class, stores it in crashReporterWrapperClass and calls the wrapper's static
 * init. addExtra depends on that stored class: until it is set, addExtra only logs. The addExtra
 * Method is looked up on first use and then reused.
 */
package com.calvalio.lib.base.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.lib.base.config.CrashConfig;
import com.calvalio.lib.base.config.InternalConfig;
import com.calvalio.lib.base.utils.ProcessUtils;

import java.lang.reflect.Method;

public class CrashReportApi {
    public static Method addExtraMethod = null;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Class crashReporterWrapperClass = null;
    public static Method putUserDataMethod = null;
    public static Method setUserIdMethod = null;

    public static void init(Context context, InternalConfig internalConfig) {
        if (PatchProxy.proxy(new Object[]{context, internalConfig}, (Object) null, changeQuickRedirect, true, 14780, new Class[]{Context.class, InternalConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // isMainProcess is checked at this moment, so the config records whether the calling
        // process is the main one. The two literal true flags and 5000L are passed through
        // unchanged.
        CrashConfig crashConfig = new CrashConfig(internalConfig.buglyAppId, internalConfig.versionCode, internalConfig.channel, true, true, ProcessUtils.isMainProcess(), 5000L, internalConfig.debuggable, internalConfig.buvid, internalConfig.dynamicConfigInfoProvider);
        try {
            Class<?> cls = Class.forName("com.calvalio.lib.crash.CrashReporterWrapper");
            // The class is stored before the wrapper's init is invoked. If that init throws,
            // crashReporterWrapperClass stays set and later addExtra calls still go ahead.
            crashReporterWrapperClass = cls;
            cls.getDeclaredMethod("init", new Class[]{Context.class, CrashConfig.class}).invoke((Object) null, new Object[]{context, crashConfig});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addExtra(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, (Object) null, changeQuickRedirect, true, 14781, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The checks run in this order: is init done, then is the value empty. The key is never
        // checked, and a skipped call only writes a debug log.
        if (crashReporterWrapperClass == null) {
            Log.d("CrashReportApi", "please call init function first");
        } else if (TextUtils.isEmpty(value)) {
            Log.d("CrashReportApi", "value is empty");
        } else {
            try {
                // The lookup is lazy and not synchronized. Concurrent first calls can each do the
                // lookup, and the last assignment wins.
                if (addExtraMethod == null) {
                    addExtraMethod = crashReporterWrapperClass.getDeclaredMethod("addExtra", new Class[]{String.class, String.class});
                }
                addExtraMethod.invoke((Object) null, new Object[]{key, value});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
