package com.calvalio.progurad;

import com.base.bgcplugin.exception.PluginException;

/** One step of getting a plugin ready, run for its host. */
public interface PluginTask {
    boolean run(Object host) throws PluginException;
}
