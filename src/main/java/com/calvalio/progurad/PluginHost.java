package com.calvalio.progurad;

import android.app.Application;
import android.content.Context;

import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.framework.LoadedPlugin;

import java.io.File;

/**
 * Host-side access to the application and to the plugin's install, load and version state. reload
 * and loadPlugin may throw PluginException.
 */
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

}
