/*
 * Installs a plugin described by a PluginHost. A PluginInstallation is prepared from the host, its
 * source file is dex-optimized into its opt directory, and native libraries from the host's plugin
 * directory are installed into its lib directory. run(Object) is the PluginTask entry point and
 * casts to PluginHost. The prepared installation stays in installedPlugin, where installedPlugin()
 * returns it afterward.
 */
package com.base.bgcplugin.framework;

import android.os.SystemClock;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.PluginException;
import com.base.commonlib.utils.VersionUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.progurad.PluginInstallation;
import com.calvalio.progurad.PluginHost;
import com.calvalio.progurad.PluginTask;
import com.calvalio.progurad.PluginIntentUtils;
import com.calvalio.progurad.PluginDexOptimizer;

import java.io.File;

public class InstallPluginWorker implements PluginTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final InstalledPluginManager pluginManager;
    public PluginInstallation installedPlugin;

    public InstallPluginWorker(InstalledPluginManager pluginManager) {
        this.pluginManager = pluginManager;
    }

    /**
     * The listener only stamps a start time on onStart and ignores success. A failure with
     * interpret mode forced triggers one more optimize pass without it and without a listener, so
     * a second failure is not seen here.
     */
    private void install(File src, File out, boolean forceUseInterpret) {
        if (PatchProxy.proxy(new Object[]{src, out, new Byte(forceUseInterpret ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 553, new Class[]{File.class, File.class, boolean.class}, void.class).isSupported) {
            return;
        }
        PluginDexOptimizer.optimize(src, out, forceUseInterpret, new PluginDexOptimizer.OptimizeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public long startTs;

            @Override
            public void onStart(File src, File dst) {
                if (PatchProxy.proxy(new Object[]{src, dst}, this, changeQuickRedirect, false, 555,
                        new Class[]{File.class, File.class}, void.class).isSupported) {
                    return;
                }
                startTs = SystemClock.elapsedRealtime();
            }

            @Override
            public void onFailed(File src, File dst, Throwable t) {
                if (PatchProxy.proxy(new Object[]{src, dst, t}, this, changeQuickRedirect, false, 556,
                        new Class[]{File.class, File.class, Throwable.class}, void.class).isSupported) {
                    return;
                }
                if (forceUseInterpret) {
                    // retry without interpret mode
                    PluginDexOptimizer.optimize(src, dst, false, null);
                }
            }

            @Override
            public void onSuccess(File src, File dst, String s) {
            }
        });
    }

    /**
     * Null until run(PluginHost) has assigned it.
     */
    public PluginHost installedPlugin() {
        return installedPlugin;
    }

    public boolean run(PluginHost host) throws PluginException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 552,
                new Class[]{PluginHost.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        installedPlugin = new PluginInstallation(pluginManager);
        installedPlugin.prepare(host);

        // Interpret mode is forced only from L up to but not including O; for example, it is true
        // on N and false on O.
        boolean forceUseInterpret = VersionUtil.isLorHigher() && !VersionUtil.isOorHigher();

        install(installedPlugin.getSourceFile(), installedPlugin.getOptDir(), forceUseInterpret);
        File libFile = installedPlugin.getLibDir();
        PluginIntentUtils.installNativeLibs(host.getPluginDir(), libFile);
        return true;
    }

    @Override
    public boolean run(Object host) throws PluginException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 554,
                new Class[]{Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A host that is not a PluginHost throws ClassCastException here instead of being
        // installed.
        return run((PluginHost) host);
    }
}
