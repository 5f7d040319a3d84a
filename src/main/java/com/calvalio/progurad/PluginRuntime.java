package com.calvalio.progurad;

import android.content.Context;

import com.calvalio.base.utils.CommonUtils;

/** Where built-in plugins come from: the app's assets, under getAssetDir(). */
public class PluginRuntime {
    private static final PluginRuntime INSTANCE = new PluginRuntime();

    public static PluginRuntime getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return CommonUtils.getApplication();
    }

    public String getAssetDir() {
        return "plugins";
    }
}
