/*
 * Logs each stage of a plugin's life (resolve, download, install, load, uninstall) through
 * PluginLogger, and reports how long has passed since that plugin's clock was started. clockMap
 * holds a start time per plugin key (name plus version). resolvePlugins and startDownloadPlugin
 * set that time. The other stage callbacks, apart from pullConfig, recordErr and finish, read it
 * through getOrNull to compute hasCost. Each method first hands the call to PatchProxy and, when
 * the proxy reports isSupported, returns its result instead of running the body.
 */
package com.base.bgcplugin.log;

import android.os.SystemClock;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.PluginLogger;
import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.pkg.Plugin;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>
 * 日志投递实现
 */
public class LogRecorder implements Recorder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Start times in SystemClock.elapsedRealtime milliseconds, keyed by getPluginKey. An entry is
     * overwritten whenever a stage restarts the clock, and nothing in this class ever removes one.
     */
    public final Map<String, Long> clockMap = new HashMap<>(8);

    /**
     * Builds the key by plain concatenation, so name "foo" with version "1.2" gives "foo1.2". A
     * null plugin maps to the empty string, so every null plugin shares one clock entry.
     */
    private String getPluginKey(Plugin pkg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pkg}, this, changeQuickRedirect, false, 801, new Class[]{Plugin.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (pkg == null) {
            return "";
        }
        return pkg.pluginName() + pkg.pluginVersion();
    }

    /**
     * Returns the stored start time, or the current time when none is stored, so an unstarted
     * plugin logs a hasCost near 0 instead of failing. For example, start 1000 and now 1500 gives
     * a hasCost of 500.
     */
    private long getOrNull(Plugin plugin) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 813, new Class[]{Plugin.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        Long time = this.clockMap.get(getPluginKey(plugin));
        return time == null ? SystemClock.elapsedRealtime() : time.longValue();
    }

    @Override
    public void pullConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 809, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PluginLogger.v("BgcPlugin", "pullConfig");
    }

    @Override
    public void resolvePlugins(ArrayList<Plugin> arrayList) {
        if (PatchProxy.proxy(new Object[]{arrayList}, this, changeQuickRedirect, false, 800, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Plugin names are appended with no separator, so the log shows them run together.
        StringBuilder sb = new StringBuilder();
        // One timestamp is taken before the loop, so every resolved plugin shares the same start
        // time.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Iterator<Plugin> it = arrayList.iterator();
        while (it.hasNext()) {
            Plugin next = it.next();
            sb.append(next.pluginName());
            this.clockMap.put(getPluginKey(next), Long.valueOf(elapsedRealtime));
        }
        PluginLogger.v("BgcPlugin", "resolve plugins :%s", sb.toString());
    }

    @Override
    public void downloadPluginFailed(Plugin plugin, Exception exc) {
        if (PatchProxy.proxy(new Object[]{plugin, exc}, this, changeQuickRedirect, false, 812, new Class[]{Plugin.class, Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        // The exception goes to PluginLogger.w as the throwable, and the elapsed time is measured
        // from the last clock reset for this plugin's key.
        PluginLogger.w("BgcPlugin", exc, "download '%s' failed, hasCost:%d", plugin.pluginName(), Long.valueOf(SystemClock.elapsedRealtime() - getOrNull(plugin)));
    }

    @Override
    public void downloadPluginSuccess(Plugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 811, new Class[]{Plugin.class}, Void.TYPE).isSupported) {
            return;
        }
        PluginLogger.v("BgcPlugin", "download '%s' success, hasCost:%d", plugin.pluginName(), Long.valueOf(SystemClock.elapsedRealtime() - getOrNull(plugin)));
    }

    @Override
    public void startDownloadPlugin(Plugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 810, new Class[]{Plugin.class}, Void.TYPE).isSupported) {
            return;
        }
        // Restarts the clock, so download costs are measured from the start of the download and
        // not from resolve.
        this.clockMap.put(getPluginKey(plugin), Long.valueOf(SystemClock.elapsedRealtime()));
        PluginLogger.v("BgcPlugin", "start download '%s'", plugin.pluginName());
    }

    @Override
    public void installPluginFailed(Plugin plugin, PluginException exception) {
        if (PatchProxy.proxy(new Object[]{plugin, exception}, this, changeQuickRedirect, false, 807, new Class[]{Plugin.class, PluginException.class}, Void.TYPE).isSupported) {
            return;
        }
        PluginLogger.w("BgcPlugin", exception, "install '%s' failed, hasCost:%d", plugin.pluginName(), Long.valueOf(SystemClock.elapsedRealtime() - getOrNull(plugin)));
    }

    @Override
    public void installPluginSuccess(Plugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 806, new Class[]{Plugin.class}, Void.TYPE).isSupported) {
            return;
        }
        PluginLogger.v("BgcPlugin", "install '%s' success, hasCost:%d", plugin.pluginName(), Long.valueOf(SystemClock.elapsedRealtime() - getOrNull(plugin)));
    }

    @Override
    public void loadPluginFailed(Plugin plugin, PluginException exception) {
        if (PatchProxy.proxy(new Object[]{plugin, exception}, this, changeQuickRedirect, false, 804, new Class[]{Plugin.class, PluginException.class}, Void.TYPE).isSupported) {
            return;
        }
        PluginLogger.w("BgcPlugin", exception, "load '%s' failed, hasCost:%d", plugin.pluginName(), Long.valueOf(SystemClock.elapsedRealtime() - getOrNull(plugin)));
    }

    @Override
    public void loadPluginSuccess(Plugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 803, new Class[]{Plugin.class}, Void.TYPE).isSupported) {
            return;
        }
        PluginLogger.v("BgcPlugin", "load '%s' success, hasCost:%d", plugin.pluginName(), Long.valueOf(SystemClock.elapsedRealtime() - getOrNull(plugin)));
    }

    @Override
    public void recordErr(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 799, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        PluginLogger.e("BgcPlugin", throwable, "record err");
    }

    /**
     * Does nothing, so clock entries from this run stay in clockMap.
     */
    @Override
    public void finish() {

    }

    @Override
    public void startInstallPlugin(Plugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 805, new Class[]{Plugin.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads the clock without resetting it, so install and load costs include the time since
        // download start, or since resolve when no download happened.
        PluginLogger.v("BgcPlugin", "start install '%s', hasCost:%d", plugin.pluginName(), Long.valueOf(SystemClock.elapsedRealtime() - getOrNull(plugin)));
    }

    @Override
    public void startLoadPlugin(Plugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 802, new Class[]{Plugin.class}, Void.TYPE).isSupported) {
            return;
        }
        PluginLogger.v("BgcPlugin", "start load plugin :%s, hasCost:%d", plugin.pluginName(), Long.valueOf(SystemClock.elapsedRealtime() - getOrNull(plugin)));
    }

    @Override
    public void unInstallPlugin(Plugin plugin, PluginException exception) {
        if (PatchProxy.proxy(new Object[]{plugin, exception}, this, changeQuickRedirect, false, 808, new Class[]{Plugin.class, PluginException.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same clock but leaves the entry in place after uninstall.
        PluginLogger.w("BgcPlugin", exception, "uninstall '%s' for exception, hasCost:%d", plugin.pluginName(), Long.valueOf(SystemClock.elapsedRealtime() - getOrNull(plugin)));
    }
}
