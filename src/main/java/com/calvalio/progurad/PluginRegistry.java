/*
 * Records plugins, keyed by the text from getPluginVersion, as plugin lifecycle events arrive. A
 * successful load adds the plugin to loadedPlugins and a successful install adds it to
 * installedPlugins; an uninstall removes its key from both. isLoaded and getPlugin consult only
 * loadedPlugins, so a plugin that is installed but not loaded reads as absent. All other callbacks
 * do nothing.
 */
package com.calvalio.progurad;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.PluginException;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginRegistry implements PluginEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * ConcurrentHashMap with initial capacity 8. It rejects null keys, so a plugin whose
     * getPluginVersion returns null makes put throw NullPointerException.
     */
    public final Map<String, PluginHost> loadedPlugins = new ConcurrentHashMap(8);
    public final Map<String, PluginHost> installedPlugins = new ConcurrentHashMap(8);

    public PluginRegistry() {
    }

    public boolean isLoaded(String key) {
        PatchProxyResult result;
        if ((result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 829, new Class[]{String.class}, Boolean.TYPE)).isSupported) {
            return (Boolean) result.result;
        } else {
            return this.loadedPlugins.containsKey(key);
        }
    }

    public PluginHost getPlugin(String key) {
        PatchProxyResult result;
        if ((result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 830, new Class[]{String.class}, PluginHost.class)).isSupported) {
            return (PluginHost) result.result;
        } else {
            return this.loadedPlugins.get(key);
        }
    }

    @Override
    public void onPluginsFetched(ArrayList<PluginHost> plugins) {
    }

    @Override
    public void startLoadPlugin(PluginHost plugin) {
    }

    @Override
    public void loadPluginSuccess(PluginHost plugin) {
        if (!PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 832, new Class[]{PluginHost.class}, Void.TYPE).isSupported) {
            // A later plugin with the same key replaces the earlier one.
            this.loadedPlugins.put(plugin.getPluginVersion(), plugin);
        }
    }

    @Override
    public void loadPluginFailed(PluginHost plugin, PluginException exception) {
    }

    @Override
    public void startInstallPlugin(PluginHost plugin) {
    }

    @Override
    public void installPluginSuccess(PluginHost plugin) {
        if (!PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 833, new Class[]{PluginHost.class}, Void.TYPE).isSupported) {
            this.installedPlugins.put(plugin.getPluginVersion(), plugin);
        }
    }

    @Override
    public void installPluginFailed(PluginHost plugin, PluginException exception) {
    }

    @Override
    public void startDownloadPlugin(PluginHost plugin) {
    }

    @Override
    public void downloadPluginSuccess(PluginHost plugin) {
    }

    @Override
    public void downloadPluginFailed(PluginHost plugin, Exception exception) {
    }

    @Override
    public void unInstallPlugin(PluginHost plugin, PluginException exception) {
        if (!PatchProxy.proxy(new Object[]{plugin, exception}, this, changeQuickRedirect, false, 834, new Class[]{PluginHost.class, PluginException.class}, Void.TYPE).isSupported) {
            // Both maps are cleared for the key whatever the exception argument holds, since it is
            // not read.
            this.loadedPlugins.remove(plugin.getPluginVersion());
            this.installedPlugins.remove(plugin.getPluginVersion());
        }
    }

    @Override
    public void onError(Throwable error) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void finish() {
    }
}
