package com.calvalio.progurad;

import android.app.Application;
import android.content.Context;

import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.framework.InstalledPluginManager;
import com.base.bgcplugin.framework.LoadedPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * A plugin copied into the plugin work dir (NAME_VERSION/: base.apk, odex/, lib/) by prepare, from
 * the plugin it is given; naming follows PluginHost's (getPluginVersion is the name, getPluginName
 * the version, getPackageName the apk's md5).
 */
public class PluginInstallation implements PluginHost {
    public final InstalledPluginManager pluginManager;
    public String name, version, md5;
    public File dir;

    public PluginInstallation(InstalledPluginManager pluginManager) {
        this.pluginManager = pluginManager;
    }

    public void prepare(PluginHost host) throws PluginException {
        File source = host.getPluginDir();
        if (source == null || !source.isFile()) throw new PluginException("no plugin apk for " + host.getPluginVersion());
        name = host.getPluginVersion();
        version = host.getPluginName();
        md5 = host.getPackageName();
        dir = new File(pluginManager.getPluginWorkDir(), name + "_" + version);
        dir.mkdirs();
        try (InputStream in = new FileInputStream(source); FileOutputStream out = new FileOutputStream(getApkFile())) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (Exception e) {
            throw new PluginException(e);
        }
    }

    public File getApkFile() {
        return new File(dir, "base.apk");
    }

    public File getSourceFile() {
        return getApkFile();
    }

    public File getOptDir() {
        return new File(dir, "odex");
    }

    public File getOptimizedDir() {
        return getOptDir();
    }

    public File getLibDir() {
        return new File(dir, "lib");
    }

    public File getNativeLibDir() {
        return getLibDir();
    }

    public String getMd5() {
        return md5;
    }

    /** When the apk was installed, as the plugin's resource check expects it. */
    public String getResTimestamp() {
        return String.valueOf(getApkFile().lastModified());
    }

    @Override
    public Application getApplication() {
        return (Application) pluginManager.getHostContext();
    }

    @Override
    public String getPackageName() {
        return md5;
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public File getPluginDir() {
        return dir;
    }

    @Override
    public String getPluginVersion() {
        return name;
    }

    @Override
    public String getPluginName() {
        return version;
    }

    @Override
    public boolean isInstalled() {
        return dir != null && getApkFile().isFile();
    }

    @Override
    public void reload() throws PluginException {
        if (!isInstalled()) throw new PluginException("plugin not installed: " + name);
    }

    @Override
    public LoadedPlugin loadPlugin(Context context) throws PluginException {
        return pluginManager.loadPlugin(this);
    }
}
