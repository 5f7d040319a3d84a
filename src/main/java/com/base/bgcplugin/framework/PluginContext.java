package com.base.bgcplugin.framework;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * A context over the host (or a given base) that answers with the plugin's class loader,
 * resources and theme.
 */
public class PluginContext extends ContextWrapper {
    public final LoadedPlugin plugin;

    public PluginContext(LoadedPlugin plugin) {
        this(plugin, plugin.getHostContext());
    }

    public PluginContext(LoadedPlugin plugin, Context base) {
        super(base);
        this.plugin = plugin;
    }

    @Override
    public Context getApplicationContext() {
        return plugin.getApplication() != null ? plugin.getApplication() : super.getApplicationContext();
    }

    @Override
    public ClassLoader getClassLoader() {
        return plugin.getClassLoader();
    }

    @Override
    public Resources getResources() {
        return plugin.getResources();
    }

    @Override
    public AssetManager getAssets() {
        return plugin.getAssets();
    }

    @Override
    public Resources.Theme getTheme() {
        return plugin.getTheme();
    }
}
