package com.base.apm;

import android.app.Application;

import com.base.apm.plugin.Plugin;
import com.base.apm.plugin.PluginListener;
import com.base.apm.util.SkynetLog;

import java.util.HashSet;

/**
 * Holds the app's monitor plugins; init installs one instance for the process.
 */
public class Skynet {
    private static volatile Skynet installed;
    private final HashSet<Plugin> plugins;

    private Skynet(Builder builder) {
        plugins = builder.plugins;
        for (Plugin p : plugins) p.init(builder.application, builder.listener);
    }

    public static synchronized void init(Skynet skynet) {
        if (installed == null) installed = skynet;
    }

    public static boolean isInstalled() {
        return installed != null;
    }

    public static Skynet with() {
        if (installed == null) throw new IllegalStateException("Skynet is not installed");
        return installed;
    }

    public HashSet<Plugin> getPlugins() {
        return plugins;
    }

    public void startAllPlugins() {
        for (Plugin p : plugins) p.start();
    }

    public void stopAllPlugins() {
        for (Plugin p : plugins) p.stop();
    }

    public static class Builder {
        private final Application application;
        private final HashSet<Plugin> plugins = new HashSet<>();
        private PluginListener listener;

        public Builder(Application application) {
            this.application = application;
        }

        public Builder isDebug(boolean debug) {
            SkynetLog.debug = debug;
            return this;
        }

        public Builder plugin(Plugin plugin) {
            plugins.add(plugin);
            return this;
        }

        public Builder patchListener(PluginListener listener) {
            this.listener = listener;
            return this;
        }

        public Skynet build() {
            return new Skynet(this);
        }
    }
}
