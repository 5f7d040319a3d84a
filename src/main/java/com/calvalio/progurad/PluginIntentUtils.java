package com.calvalio.progurad;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import com.base.bgcplugin.framework.InstalledPluginManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Reads the plugin marks InstalledPluginManager puts on intents, and unpacks a plugin's native libraries. */
public class PluginIntentUtils {
    public static boolean isPluginIntent(Intent intent) {
        return intent != null && intent.getBooleanExtra(InstalledPluginManager.EXTRA_IS_PLUGIN, false);
    }

    public static ComponentName getComponent(Intent intent) {
        String pkg = intent.getStringExtra(InstalledPluginManager.EXTRA_TARGET_PACKAGE);
        String activity = intent.getStringExtra(InstalledPluginManager.EXTRA_TARGET_ACTIVITY);
        return pkg != null && activity != null ? new ComponentName(pkg, activity) : intent.getComponent();
    }

    public static int getTheme(Intent intent) {
        return intent.getIntExtra(InstalledPluginManager.EXTRA_THEME, 0);
    }

    /** Orders plugin configs by their pages number (see PageConfig.getPages), lowest first. */
    public static int compare(String pages, String pages2) {
        return Long.compare(Long.parseLong(pages), Long.parseLong(pages2));
    }

    /** Copies the apk's lib/ABI/*.so for this device's first supported ABI into libDir. */
    public static void installNativeLibs(File apk, File libDir) {
        libDir.mkdirs();
        try (ZipFile zip = new ZipFile(apk)) {
            for (String abi : Build.SUPPORTED_ABIS) {
                boolean found = false;
                for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                    ZipEntry entry = e.nextElement();
                    String name = entry.getName();
                    if (!name.startsWith("lib/" + abi + "/") || !name.endsWith(".so")) continue;
                    found = true;
                    try (InputStream in = zip.getInputStream(entry); FileOutputStream out = new FileOutputStream(new File(libDir, name.substring(name.lastIndexOf('/') + 1)))) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    }
                }
                if (found) return;
            }
        } catch (Exception e) {
            LogFacade.e("PluginIntentUtils", e);
            throw new IllegalStateException("Unable to unpack native libraries from " + apk, e);
        }
    }
}
