package com.calvalio.pub;

import com.base.bgcplugin.PluginComponent;

/** The router a plugin build generates; LoadedPlugin finds it by the plugin's package name. */
public class RouterInject implements PluginComponent {
    public static int injected;

    @Override
    public void inject() {
        injected++;
    }
}
