/*
 * Answers PackageParser's feature checks through the wrapped PackageManager, after first letting a
 * registered redirect return its own answer, and reports null for both overlay lookups.
 */
package com.base.bgcplugin.utils;

import android.content.pm.PackageManager;
import android.content.pm.PackageParser;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class FakePackageParseCallbackImp implements PackageParser.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final PackageManager mPm;

    public FakePackageParseCallbackImp(PackageManager mPm) {
        this.mPm = mPm;
    }

    @Override
    public boolean hasFeature(String feature) {
        // Hot-patch hook: a registered redirect may supply the result instead
        PatchProxyResult result = PatchProxy.proxy(new Object[]{feature}, this, changeQuickRedirect, false, 921,
                new Class[]{String.class}, boolean.class);
        // When a redirect handles the call, its boxed Boolean is returned and the PackageManager
        // is not queried.
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return mPm.hasSystemFeature(feature);
    }

    /**
     * Both overlay lookups ignore their arguments and return null for any target.
     */
    public String[] getOverlayPaths(String targetPackageName, String targetPath) {
        return null;
    }

    public String[] getOverlayApks(String targetPackageName) {
        return null;
    }
}
