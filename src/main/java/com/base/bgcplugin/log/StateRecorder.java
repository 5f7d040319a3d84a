/*
 * Keeps track of which plugins are installed and which are loaded, in two concurrent maps keyed by
 * plugin name only. A later success for another version with the same name therefore replaces the
 * earlier entry. Install and load successes add entries, uninstall removes them from both maps,
 * and checkInstall, checkLoaded and getLoaded answer queries from them. Every other Recorder
 * callback is empty, so failures leave earlier entries untouched. As in LogRecorder, each
 * non-empty method defers to PatchProxy when it reports isSupported.
 */
package com.base.bgcplugin.log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.pkg.Plugin;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StateRecorder implements Recorder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * ConcurrentHashMap rejects null keys, so a plugin whose name is null, or a null query string,
     * causes a NullPointerException.
     */
    public final Map<String, Plugin> loadPluginMap = new ConcurrentHashMap<>(8);
    public final Map<String, Plugin> installPluginMap = new ConcurrentHashMap<>(8);

    /**
     * A loaded plugin counts as installed even if installPluginSuccess never recorded it.
     */
    public boolean checkInstall(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 831, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return this.installPluginMap.containsKey(str) || checkLoaded(str);
    }

    public boolean checkLoaded(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 829, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return this.loadPluginMap.containsKey(str);
    }

    /**
     * Returns null when no plugin with that name has been recorded as loaded.
     */
    public Plugin getLoaded(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 830, new Class[]{String.class}, Plugin.class);
        if (proxy.isSupported) {
            return (Plugin) proxy.result;
        }
        return this.loadPluginMap.get(str);
    }

    @Override
    public void installPluginSuccess(Plugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 833, new Class[]{Plugin.class}, Void.TYPE).isSupported) {
            return;
        }
        this.installPluginMap.put(plugin.pluginName(), plugin);
    }

    @Override
    public void loadPluginSuccess(Plugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 832, new Class[]{Plugin.class}, Void.TYPE).isSupported) {
            return;
        }
        this.loadPluginMap.put(plugin.pluginName(), plugin);
    }

    /**
     * Both maps are cleared for this name whatever the exception is. Removing a name that is not
     * present has no effect.
     */
    @Override
    public void unInstallPlugin(Plugin plugin, PluginException exception) {
        if (PatchProxy.proxy(new Object[]{plugin, exception}, this, changeQuickRedirect, false, 834, new Class[]{Plugin.class, PluginException.class}, Void.TYPE).isSupported) {
            return;
        }
        this.loadPluginMap.remove(plugin.pluginName());
        this.installPluginMap.remove(plugin.pluginName());
    }

    /**
     * The callbacks below keep no state, so only success and uninstall events change what the
     * query methods report.
     */
    @Override
    public void pullConfig() {

    }

    @Override
    public void resolvePlugins(ArrayList<Plugin> arrayList) {

    }

    @Override
    public void downloadPluginFailed(Plugin plugin, Exception exc) {

    }

    @Override
    public void downloadPluginSuccess(Plugin plugin) {

    }

    @Override
    public void installPluginFailed(Plugin plugin, PluginException exception) {

    }

    @Override
    public void loadPluginFailed(Plugin plugin, PluginException exception) {

    }

    @Override
    public void recordErr(Throwable throwable) {

    }

    @Override
    public void finish() {

    }

    @Override
    public void startDownloadPlugin(Plugin plugin) {

    }

    @Override
    public void startInstallPlugin(Plugin plugin) {

    }

    @Override
    public void startLoadPlugin(Plugin plugin) {

    }
}
