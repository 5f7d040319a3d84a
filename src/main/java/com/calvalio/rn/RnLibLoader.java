/*
 * Loads the React Native JNI library through SoLoader by reflection and keeps the outcome in a
 * static flag. It also caches a React feature flag and passes plugin-load results to a callback
 * that fires once. getInstance lazily builds one shared loader. loadNativeLib makes the load
 * attempt only while soLoaded is still null and reports the result to tracking. isReactEnabled
 * reads the flag lazily, and refreshFeatureFlag re-reads it. finish, loadPluginSuccess and
 * loadPluginFailed each go through notifyCallback, which hands the host or null to the stored
 * callback and then drops it.
 */
package com.calvalio.rn;

import android.content.Context;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.PluginException;
import com.base.trackingdata.Track;
import com.calvalio.base.PluginLoadListener;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.FeatureFlagWrapper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.progurad.PluginHost;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

public class RnLibLoader extends PluginLoadListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface LoadCallback {
        void onLoaded(PluginHost obj);
    }

    public static volatile RnLibLoader instance;
    /**
     * Null until the first loadNativeLib attempt. After that it holds whether the attempt
     * succeeded, so a failed load is not retried.
     */
    public static AtomicBoolean soLoaded;
    /**
     * Null until isReactEnabled or refreshFeatureFlag first reads the gsc_android_use_react flag,
     * which defaults to false.
     */
    public static AtomicBoolean reactEnabled;

    /**
     * Receives the plugin host, or null on finish or failure. It is cleared after the first
     * notification, so it fires once.
     */
    public LoadCallback callback;

    public static RnLibLoader getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16620, new Class[0], RnLibLoader.class);
        if (proxy.isSupported) {
            return (RnLibLoader) proxy.result;
        }
        // Double-checked locking: the volatile read skips the lock once the loader exists, and the
        // second check inside the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (RnLibLoader.class) {
                if (instance == null) {
                    instance = new RnLibLoader();
                }
            }
        }
        return instance;
    }

    public boolean loadNativeLib() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16617, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (soLoaded == null) {
            try {
                // A missing SoLoader class or method throws here and is caught below as a failed
                // load.
                Class<?> pl = Class.forName("com.facebook.soloader.SoLoader");
                Method init = pl.getDeclaredMethod("init", Context.class, boolean.class);
                init.setAccessible(true);
                // SoLoader's static init, called with the application and false, has to run before
                // loadLibrary.
                init.invoke(null, CommonUtils.getApplication(), Boolean.FALSE);
                Method loadLibrary = pl.getDeclaredMethod("loadLibrary", String.class);
                loadLibrary.setAccessible(true);
                loadLibrary.invoke(null, "reactnativejni");
                soLoaded = new AtomicBoolean(true);
            } catch (Throwable e) {
                Log.e("libreactnativejni", "libreactnativejni failed");
                e.printStackTrace();
                soLoaded = new AtomicBoolean(false);
            }
            // Reports each attempt's outcome as result 1 for success or 0 for failure.
            Track.getInstance().reportProductEvent(
                    "init",
                    "init.react_native_lib_dir.api",
                    new TrackParams().addParam("result", soLoaded.get() ? "1" : "0").getParams());
        }
        return soLoaded.get();
    }

    public void refreshFeatureFlag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called first so reactEnabled is non-null, because set on a still-null field would throw.
        isReactEnabled();
        reactEnabled.set(FeatureFlagWrapper.getBoolean("gsc_android_use_react", false));
    }

    public boolean isReactEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16618, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (reactEnabled == null) {
            reactEnabled = new AtomicBoolean(FeatureFlagWrapper.getBoolean("gsc_android_use_react", false));
        }
        return reactEnabled.get();
    }

    @Override
    public void start() {
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16626, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        notifyCallback(null);
    }

    @Override
    public void loadPluginSuccess(PluginHost obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 16623, new Class[]{PluginHost.class}, Void.TYPE).isSupported) {
            return;
        }
        notifyCallback(obj);
    }

    @Override
    public void loadPluginFailed(PluginHost obj, PluginException e2) {
        if (PatchProxy.proxy(new Object[]{obj, e2}, this, changeQuickRedirect, false, 16625, new Class[]{PluginHost.class, PluginException.class}, Void.TYPE).isSupported) {
            return;
        }
        if (e2 != null) {
            e2.printStackTrace();
        }
        // A failure notifies with null, as finish does, so the argument alone does not tell the
        // two cases apart.
        notifyCallback(null);
    }

    public final void notifyCallback(PluginHost obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 16624, new Class[]{PluginHost.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            callback.onLoaded(obj);
            // Cleared after use so a later finish or failure hook cannot notify the same callback
            // a second time.
            callback = null;
        }
    }
}
