package com.base.bgcplugin.log;

import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.pkg.Plugin;

import java.util.ArrayList;

/**
 * Receives every step of a plugin's way from config to loaded.
 */
public interface Recorder {
    void pullConfig();

    void resolvePlugins(ArrayList<Plugin> plugins);

    void startDownloadPlugin(Plugin plugin);

    void downloadPluginSuccess(Plugin plugin);

    void downloadPluginFailed(Plugin plugin, Exception e);

    void startInstallPlugin(Plugin plugin);

    void installPluginSuccess(Plugin plugin);

    void installPluginFailed(Plugin plugin, PluginException e);

    void startLoadPlugin(Plugin plugin);

    void loadPluginSuccess(Plugin plugin);

    void loadPluginFailed(Plugin plugin, PluginException e);

    void unInstallPlugin(Plugin plugin, PluginException e);

    void recordErr(Throwable throwable);

    void finish();
}
