/*
 * Builds the AssetManager a plugin loads its resources from, with the host APK's assets and, when
 * one is found, the WebView package's assets added. Below Lollipop a new AssetManager gets the
 * host path and resPath. On Lollipop and later it reuses the AssetManager behind the plugin's own
 * Resources, obtained from PackageManager for the given ApplicationInfo, and adds the host path to
 * it. Paths are added by reflective addAssetPath calls, and any failure is rethrown as
 * LoadException.
 */
package com.base.bgcplugin.framework.res;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.LoadException;
import com.base.bgcplugin.utils.Reflector;
import com.base.commonlib.utils.VersionUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class PluginAssetManager {
    public static final boolean SEPARATED_RES = false;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static AssetManager createAssetManager(Context hostContext, ApplicationInfo apk, String resPath) throws LoadException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hostContext, apk, resPath}, null, changeQuickRedirect,
                true, 770, new Class[]{Context.class, ApplicationInfo.class, String.class}, AssetManager.class);
        if (result.isSupported) {
            return (AssetManager) result.result;
        }
        AssetManager newAssetManager;

        try {
            PackageManager pm = hostContext.getPackageManager();
            String hostApkPath = hostContext.getApplicationInfo().sourceDir;
            String pluginApkPath = apk.packageName;
            Class[] paramTypes = {String.class};
            if (!VersionUtil.isLorHigher()) {
                // 5.0之前, 添加两个路径
                newAssetManager = AssetManager.class.newInstance();
                Reflector.with(newAssetManager).method("addAssetPath", paramTypes).call(new Object[]{hostApkPath});
                Reflector.with(newAssetManager).method("addAssetPath", paramTypes).call(new Object[]{resPath});
            } else {
                // getResourcesForApplication resolves the plugin from its ApplicationInfo, so the
                // AssetManager it returns already holds the plugin's paths; the host path is then
                // added to that same object.
                Resources origResource = pm.getResourcesForApplication(apk);
                newAssetManager = origResource.getAssets();
                Reflector.with(newAssetManager).method("addAssetPath", paramTypes).call(new Object[]{hostApkPath});
            }
            appendWebViewApkPath(hostContext, newAssetManager);
        } catch (Throwable e) {
            throw new LoadException(e);
        }
        return newAssetManager;
    }

    public static void appendWebViewApkPath(Context hostContext, AssetManager manager) {
        if (PatchProxy.proxy(new Object[]{hostContext, manager}, null, changeQuickRedirect, true, 771,
                new Class[]{Context.class, AssetManager.class}, void.class).isSupported) {
            return;
        }
        // Delegates to WebViewCase, which only logs and returns when no WebView path is found.
        WebViewCase.addWebviewAssetPath(hostContext, manager);
    }
}
