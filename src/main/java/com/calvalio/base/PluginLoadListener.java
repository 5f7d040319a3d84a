package com.calvalio.base;

import com.base.bgcplugin.exception.PluginException;
import com.calvalio.progurad.PluginHost;

/**
 * Hears one plugin load: start, then success or failure, then finish.
 */
public abstract class PluginLoadListener {
    public abstract void start();

    public abstract void finish();

    public abstract void loadPluginSuccess(PluginHost host);

    public abstract void loadPluginFailed(PluginHost host, PluginException e);
}
