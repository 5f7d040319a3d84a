package com.calvalio.progurad;

import com.base.bgcplugin.exception.PluginException;

/** Logs the plugin steps that went wrong. */
public class DefaultPluginEventListener implements PluginEventListener {
    @Override
    public void downloadPluginFailed(PluginHost plugin, Exception exception) {
        LogFacade.e("Plugin", exception, "download %s failed", plugin.getPluginVersion());
    }

    @Override
    public void installPluginFailed(PluginHost plugin, PluginException exception) {
        LogFacade.e("Plugin", exception, "install %s failed", plugin.getPluginVersion());
    }

    @Override
    public void loadPluginFailed(PluginHost plugin, PluginException exception) {
        LogFacade.e("Plugin", exception, "load %s failed", plugin.getPluginVersion());
    }

    @Override
    public void onError(Throwable error) {
        LogFacade.e("Plugin", error);
    }
}
