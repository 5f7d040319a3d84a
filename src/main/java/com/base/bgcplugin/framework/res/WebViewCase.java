/*
 * Finds the APK path of the device's WebView provider and adds it to an AssetManager.
 * getWebViewAssetPath first asks the framework's WebViewFactory for the loaded provider's package
 * info. If that fails, it looks up the package named in the global webview_provider setting, or a
 * fixed default package when the setting is empty. It returns an empty string when neither gives a
 * sourceDir, and addWebviewAssetPath then logs and returns without changing the AssetManager.
 */
package com.base.bgcplugin.framework.res;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.utils.Reflector;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.progurad.LogFacade;

public class WebViewCase {
    public static final String TAG = "WebViewCase";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getWebViewAssetPath(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 787,
                new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            Reflector getProvider = Reflector.on("android.webkit.WebViewFactory").method("getProvider", new Class[0]);
            // getProvider is called only to load the provider, and its result is discarded, so
            // that getLoadedPackageInfo below has a package to report.
            getProvider.callByCaller(null, new Object[0]);
            PackageInfo info = (PackageInfo) Class.forName("android.webkit.WebViewFactory").getDeclaredMethod("getLoadedPackageInfo").invoke(null);
            if (info != null && info.applicationInfo != null && !TextUtils.isEmpty(info.applicationInfo.sourceDir)) {
                return info.applicationInfo.sourceDir;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        String webViewProviderPackage = Settings.Global.getString(context.getContentResolver(), "webview_provider");
        if (TextUtils.isEmpty(webViewProviderPackage)) {
            webViewProviderPackage = "com.google.android.webview";
        }

        try {
            // A package that is not installed throws NameNotFoundException, which is caught below
            // and leads to the empty-string result.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(webViewProviderPackage, PackageManager.GET_SHARED_LIBRARY_FILES);
            if (packageInfo != null && packageInfo.applicationInfo != null && !TextUtils.isEmpty(packageInfo.applicationInfo.sourceDir)) {
                return packageInfo.applicationInfo.sourceDir;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static void addWebviewAssetPath(Context context, AssetManager assets) {
        if (PatchProxy.proxy(new Object[]{context, assets}, null, changeQuickRedirect, true, 786,
                new Class[]{Context.class, AssetManager.class}, void.class).isSupported) {
            return;
        }
        String assetPath = getWebViewAssetPath(context);
        if (TextUtils.isEmpty(assetPath)) {
            LogFacade.d(TAG, "addWebviewAssetPath: no webview asset path");
            return;
        }
        Class[] paramTypes = {String.class};
        try {
            // The shared-library form is tried first; if it throws, plain addAssetPath is tried. A
            // failure there is only printed, which leaves the AssetManager without the WebView
            // path and passes no error to the caller.
            Reflector.with(assets).method("addAssetPathAsSharedLibrary", paramTypes).call(new Object[]{assetPath});
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Reflector.QuietReflector.with(assets).method("addAssetPath", paramTypes).call(new Object[]{assetPath});
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
