/*
 * Starts the UpOS component by building a UpOSConfig from the app's InternalConfig, with its own
 * cached thread pool, and passing it to com.calvalio.lib.upos.UpOSWrapper.init through reflection.
 * Nothing has to be loaded beforehand, and failures in the lookup or the call are printed rather
 * than thrown.
 */
package com.calvalio.lib.base.api;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.lib.base.config.InternalConfig;
import com.calvalio.lib.base.config.UpOSConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads com.calvalio.lib.upos.UpOSWrapper through reflection. If that class or its init method is
 * missing, the exception is printed and nothing else happens.
 */
public class UpOSApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(final Context context, InternalConfig internalConfig) {
        if (PatchProxy.proxy(new Object[]{context, internalConfig}, (Object) null, changeQuickRedirect, true, 14795, new Class[]{Context.class, InternalConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each init call creates a new pool. A cached pool starts threads only when tasks are
        // submitted, and every thread this factory makes is named gsc_upos.
        final ExecutorService newCachedThreadPool = Executors.newCachedThreadPool(new ThreadFactory() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public Thread newThread(Runnable runnable) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 14796, new Class[]{Runnable.class}, Thread.class);
                return proxy.isSupported ? (Thread) proxy.result : new Thread(runnable, "gsc_upos");
            }
        });
        // This line runs outside the try, so a null internalConfig throws NullPointerException to
        // the caller. versionCode is turned into text, so 6720 becomes "6720".
        UpOSConfig upOSConfig = new UpOSConfig("test", internalConfig.versionName, String.valueOf(internalConfig.versionCode), internalConfig.mobiApp, internalConfig.fawkesAppKey, newCachedThreadPool, internalConfig.dynamicConfigInfoProvider);
        try {
            Class.forName("com.calvalio.lib.upos.UpOSWrapper").getDeclaredMethod("init", new Class[]{Context.class, UpOSConfig.class}).invoke((Object) null, new Object[]{context, upOSConfig});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
