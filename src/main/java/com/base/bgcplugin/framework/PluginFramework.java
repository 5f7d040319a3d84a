package com.base.bgcplugin.framework;

import android.app.Instrumentation;
import android.os.Handler;

import com.base.bgcplugin.utils.Reflector;

/**
 * Access to the process's Instrumentation; hook puts HookInstrumentation in its place so plugin
 * activities can be started and created.
 */
public class PluginFramework {
    private static Object activityThread() throws Exception {
        return Reflector.on("android.app.ActivityThread").method("currentActivityThread").callByCaller(null);
    }

    public static Instrumentation getHostInstrumentation() throws Exception {
        Instrumentation current = Reflector.with(activityThread()).field("mInstrumentation").get();
        return current instanceof HookInstrumentation ? ((HookInstrumentation) current).mBase : current;
    }

    public static synchronized HookInstrumentation hook(InstalledPluginManager manager) throws Exception {
        Object thread = activityThread();
        Reflector field = Reflector.with(thread).field("mInstrumentation");
        Instrumentation current = field.get();
        if (current instanceof HookInstrumentation) return (HookInstrumentation) current;
        HookInstrumentation hook = new HookInstrumentation(manager, current);
        field.set(hook);
        Handler handler = Reflector.with(thread).field("mH").get();
        Reflector callback = Reflector.with(handler).field("mCallback");
        hook.setOriginCallback((Handler.Callback) callback.get());
        callback.set(hook);
        return hook;
    }
}
