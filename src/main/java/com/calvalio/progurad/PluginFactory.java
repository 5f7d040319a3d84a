package com.calvalio.progurad;

/** Part of a PluginConfig2, given by the plugin configuration. */
public interface PluginFactory {
}
