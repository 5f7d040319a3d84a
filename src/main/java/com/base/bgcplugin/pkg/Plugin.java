package com.base.bgcplugin.pkg;

/**
 * A plugin as the recorders see it: its name and version.
 */
public interface Plugin {
    String pluginName();

    String pluginVersion();
}
