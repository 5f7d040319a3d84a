package com.calvalio.progurad;

import java.io.File;

import dalvik.system.DexClassLoader;

/** Compiles a plugin's dex ahead of first use by opening it once with its optimized-output directory. */
public class PluginDexOptimizer {
    public interface OptimizeListener {
        void onStart(File src, File dst);

        void onFailed(File src, File dst, Throwable t);

        /** filter: the compile mode asked for, "interpret-only" or "speed". */
        void onSuccess(File src, File dst, String filter);
    }

    public static void optimize(File src, File dst, boolean forceInterpret, OptimizeListener listener) {
        if (listener != null) listener.onStart(src, dst);
        try {
            dst.mkdirs();
            new DexClassLoader(src.getAbsolutePath(), dst.getAbsolutePath(), null, PluginDexOptimizer.class.getClassLoader());
            if (listener != null) listener.onSuccess(src, dst, forceInterpret ? "interpret-only" : "speed");
        } catch (Throwable t) {
            if (listener != null) listener.onFailed(src, dst, t);
        }
    }
}
