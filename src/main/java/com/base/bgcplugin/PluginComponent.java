package com.base.bgcplugin;

/**
 * Implemented by a plugin's generated RouterInject class; inject registers the plugin's routes.
 */
public interface PluginComponent {
    void inject();
}
