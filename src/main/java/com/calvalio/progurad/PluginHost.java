/*
 * Describes the host side of a plugin: application, package, plugin directory, version, name, load
 * and install state, plus reloading and loading into a context. Its static methods keep one shared
 * InstalledPluginManager that attach creates and getInstance returns.
 */
package com.calvalio.progurad;

import android.app.Application;
import android.content.Context;

import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.framework.InstalledPluginManager;
import com.base.bgcplugin.framework.LoadedPlugin;
import com.calvalio.pub.deploy.PluginConfig;

import java.io.File;

public interface PluginHost {

    Application getApplication();

    String getPackageName();

    boolean isLoaded();

    File getPluginDir();

    String getPluginVersion();

    String getPluginName();

    boolean isInstalled();

    void reload() throws PluginException;

    LoadedPlugin loadPlugin(Context context) throws PluginException;

    /** Keeps the host's plugin manager from application start, for the stub components to find plugins. */
    static void attach(Application application, PluginConfig config) {
        Attached.manager = new InstalledPluginManager(application);
    }

    /**
     * Returns null until attach has run; a later attach replaces the earlier manager.
     */
    static InstalledPluginManager getInstance() {
        return Attached.manager;
    }

    /**
     * Interface fields are implicitly final, so the mutable manager lives in this nested holder
     * class.
     */
    final class Attached {
        static InstalledPluginManager manager;
    }
}
