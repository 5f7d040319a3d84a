package com.calvalio.progurad;

import com.base.bgcplugin.exception.PluginException;

import java.util.ArrayList;

/** The steps of fetching, downloading, installing and loading plugins; listeners override the ones they need. */
public interface PluginEventListener {
    default void onStart() {
    }

    default void onPluginsFetched(ArrayList<PluginHost> plugins) {
    }

    default void startDownloadPlugin(PluginHost plugin) {
    }

    default void downloadPluginSuccess(PluginHost plugin) {
    }

    default void downloadPluginFailed(PluginHost plugin, Exception exception) {
    }

    default void startInstallPlugin(PluginHost plugin) {
    }

    default void installPluginSuccess(PluginHost plugin) {
    }

    default void installPluginFailed(PluginHost plugin, PluginException exception) {
    }

    default void startLoadPlugin(PluginHost plugin) {
    }

    default void loadPluginSuccess(PluginHost plugin) {
    }

    default void loadPluginFailed(PluginHost plugin, PluginException exception) {
    }

    default void unInstallPlugin(PluginHost plugin, PluginException exception) {
    }

    default void onError(Throwable error) {
    }

    default void onReady() {
    }

    default void finish() {
    }
}
