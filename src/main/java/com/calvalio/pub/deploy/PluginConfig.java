package com.calvalio.pub.deploy;

import android.content.Context;

import java.io.File;

/**
 * Where the host keeps its downloaded plugins.
 */
public class PluginConfig {
    public final Context context;

    public PluginConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public File getPluginDir() {
        return context.getDir("plugins", Context.MODE_PRIVATE);
    }
}
