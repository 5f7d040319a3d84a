package com.base.bgcplugin.framework;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import com.base.bgcplugin.exception.PluginException;
import com.base.commonlib.digest.MD5;
import com.calvalio.progurad.PluginInstallation;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the loaded plugins by package name and routes plugin intents: a plugin activity is started
 * through the host's stub activity, with the real target kept in the intent's extras.
 */
public class InstalledPluginManager {
    public static final String EXTRA_IS_PLUGIN = "bgc.isPlugin";
    public static final String EXTRA_TARGET_PACKAGE = "bgc.target.package";
    public static final String EXTRA_TARGET_ACTIVITY = "bgc.target.activity";
    public static final String EXTRA_THEME = "bgc.theme";
    public static final String CATEGORY_PREFIX = "com.bgc:pkg:";
    /** Declared in the host manifest; no class of this name exists, so HookInstrumentation makes the target. */
    public static final String STUB_ACTIVITY = "com.base.bgcplugin.delegate.StubActivity$Standard";

    private final Context hostContext;
    private final Map<String, LoadedPlugin> plugins = new ConcurrentHashMap<>();

    public InstalledPluginManager(Context context) {
        this.hostContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getHostContext() {
        return hostContext;
    }

    public File getPluginWorkDir() {
        return hostContext.getDir("bgc_plugin", Context.MODE_PRIVATE);
    }

    /**
     * MD5 hex of the host's signing certificate; plugins must be signed with the same one.
     */
    @SuppressWarnings("deprecation")
    public String getSignature() {
        try {
            Signature[] s = hostContext.getPackageManager().getPackageInfo(hostContext.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            return s == null || s.length == 0 ? null : MD5.digest(s[0].toByteArray()).asHex();
        } catch (Exception e) {
            return null;
        }
    }

    public LoadedPlugin loadPlugin(PluginInstallation installation) throws PluginException {
        LoadedPlugin plugin = new LoadedPlugin(this, installation);
        try {
            PluginFramework.hook(this);
        } catch (Exception e) {
            throw new PluginException(e);
        }
        plugins.put(plugin.getPackageName(), plugin);
        return plugin;
    }

    public File getPluginDir() {
        return getPluginWorkDir();
    }

    public LoadedPlugin getPlugin(String packageName) {
        return getLoadedPlugin(packageName);
    }

    public LoadedPlugin getLoadedPlugin(String packageName) {
        return packageName == null ? null : plugins.get(packageName);
    }

    public LoadedPlugin getLoadedPlugin(ComponentName component) {
        return component == null ? null : getLoadedPlugin(component.getPackageName());
    }

    public LoadedPlugin getLoadedPlugin(Intent intent) {
        String pkg = intent.getStringExtra(EXTRA_TARGET_PACKAGE);
        return pkg != null ? getLoadedPlugin(pkg) : getLoadedPlugin(intent.getComponent());
    }

    /**
     * An intent without a component gets the first plugin activity that matches it.
     */
    public void transformIntent(Intent intent) {
        if (intent.getComponent() != null) return;
        for (LoadedPlugin plugin : plugins.values()) {
            ResolveInfo info = plugin.resolveActivity(intent, 0);
            if (info != null && info.activityInfo != null) {
                intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                return;
            }
        }
    }

    /**
     * A plugin activity is marked with its real target and theme and pointed at the stub.
     */
    public void markIntentIfNeeded(Intent intent) {
        ComponentName component = intent.getComponent();
        LoadedPlugin plugin = getLoadedPlugin(component);
        if (plugin == null) return;
        ActivityInfo info = plugin.getActivityInfo(component);
        if (info == null) return;
        intent.putExtra(EXTRA_IS_PLUGIN, true);
        intent.putExtra(EXTRA_TARGET_PACKAGE, component.getPackageName());
        intent.putExtra(EXTRA_TARGET_ACTIVITY, component.getClassName());
        intent.putExtra(EXTRA_THEME, info.getThemeResource());
        intent.addCategory(CATEGORY_PREFIX + component.getPackageName());
        intent.setClassName(hostContext.getPackageName(), STUB_ACTIVITY);
    }
}
