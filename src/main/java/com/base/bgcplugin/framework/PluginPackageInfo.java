package com.base.bgcplugin.framework;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.InstrumentationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageParser;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.content.pm.pkg.FrameworkPackageUserState;

import com.base.bgcplugin.utils.FakePackageParseCallbackImp;

import java.io.File;
import java.util.List;

/**
 * The parsed manifest of a plugin APK and its components.
 */
public class PluginPackageInfo {
    private static final int FLAGS = PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS
            | PackageManager.GET_RECEIVERS | PackageManager.GET_META_DATA | PackageManager.GET_SIGNATURES;
    private final Context hostContext;
    public PackageParser.Package mPackage;
    public PackageInfo packageInfo;

    public PluginPackageInfo(Context hostContext) {
        this.hostContext = hostContext;
    }

    public void parsePackage(File apk) throws Exception {
        PackageParser parser = new PackageParser();
        parser.setCallback(new FakePackageParseCallbackImp(hostContext.getPackageManager()));
        mPackage = parser.parsePackage(apk, 0);
    }

    /**
     * Reads the certificates and builds the PackageInfo, with the APK as its source.
     */
    @SuppressWarnings("deprecation")
    public void resolvePackage(File apk) throws Exception {
        PackageParser.collectCertificates(mPackage, false);
        mPackage.applicationInfo.sourceDir = apk.getAbsolutePath();
        mPackage.applicationInfo.publicSourceDir = apk.getAbsolutePath();
        packageInfo = PackageParser.generatePackageInfo(mPackage, null, FLAGS, 0, 0, null, FrameworkPackageUserState.DEFAULT);
        if (mPackage.mSigningDetails != null) packageInfo.signatures = mPackage.mSigningDetails.signatures;
    }

    /**
     * Receiver classes are loaded once so their infos carry the plugin's class loader.
     */
    public void resolveReceivers(ClassLoader loader) {
        for (PackageParser.Activity r : mPackage.receivers) {
            try {
                loader.loadClass(r.info.name);
            } catch (Throwable ignored) {
            }
        }
    }

    public String getPackageName() {
        return mPackage.packageName;
    }

    public Signature[] getSignature() {
        return packageInfo == null ? null : packageInfo.signatures;
    }

    public void setNativeLibraryDir(String dir) {
        mPackage.applicationInfo.nativeLibraryDir = dir;
    }

    public void setDataDir(String dir) {
        mPackage.applicationInfo.dataDir = dir;
    }

    public ApplicationInfo getApplicationInfo() {
        return mPackage.applicationInfo;
    }

    public List<PackageParser.Activity> getActivities() {
        return mPackage.activities;
    }

    public List<PackageParser.Activity> getReceivers() {
        return mPackage.receivers;
    }

    public List<PackageParser.Service> getServices() {
        return mPackage.services;
    }

    private static boolean same(PackageParser.Component<?> c, ComponentName name) {
        return name != null && c.getComponentName().getClassName().equals(name.getClassName());
    }

    public ActivityInfo getActivityInfo(ComponentName name) {
        for (PackageParser.Activity a : mPackage.activities) if (same(a, name)) return a.info;
        return null;
    }

    public ActivityInfo getReceiverInfo(ComponentName name) {
        for (PackageParser.Activity a : mPackage.receivers) if (same(a, name)) return a.info;
        return null;
    }

    public ServiceInfo getServiceInfo(ComponentName name) {
        for (PackageParser.Service s : mPackage.services) if (same(s, name)) return s.info;
        return null;
    }

    public ProviderInfo getProviderInfo(ComponentName name) {
        for (PackageParser.Provider p : mPackage.providers) if (same(p, name)) return p.info;
        return null;
    }

    /**
     * Finds the provider that declares this authority.
     */
    public ProviderInfo getProviderInfo(String authority) {
        for (PackageParser.Provider p : mPackage.providers) {
            if (p.info.authority == null) continue;
            for (String a : p.info.authority.split(";")) if (a.equals(authority)) return p.info;
        }
        return null;
    }

    public InstrumentationInfo getInstrumentationInfo(ComponentName name) {
        for (PackageParser.Instrumentation i : mPackage.instrumentation) if (same(i, name)) return i.info;
        return null;
    }
}
