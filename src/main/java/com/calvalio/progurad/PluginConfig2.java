/*
 * Read-only description of one plugin: readiness, page entries, a string-to-integer version map,
 * loader, factory, key, name, path, file, options, and debug and enabled flags.
 */
package com.calvalio.progurad;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface PluginConfig2 {

    boolean isReady();

    List<PageConfig> getEntries();

    Map<String, Integer> getVersions();

    PluginLoader getLoader();

    PluginFactory getFactory();

    String getKey();

    String getName();

    String getPath();

    File getFile();

    PluginSettings getOptions();

    boolean isDebug();

    boolean isEnabled();
}
