/*
 * A Resources subclass for a plugin that takes the host's display metrics and configuration and,
 * when a name lookup fails in its own AssetManager, retries it against the host's resources.
 */
package com.base.bgcplugin.framework.res;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class PluginResources extends Resources {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only by the getIdentifier fallback: the host supplies the package name, and
     * hostResources is the object searched.
     */
    public Context hostContext;
    public Resources hostResources;

    public PluginResources(AssetManager newAssetManager, Context hostContext, Resources hostResources) {
        super(newAssetManager, hostResources.getDisplayMetrics(), hostResources.getConfiguration());
        this.hostResources = hostResources;
        this.hostContext = hostContext;
    }

    // Falls back to the host's resources when the plugin does not define the identifier
    @Override
    public int getIdentifier(String name, String defType, String defPackage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, defType, defPackage}, this, changeQuickRedirect,
                false, 772, new Class[]{String.class, String.class, String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int id = super.getIdentifier(name, defType, defPackage);
        if (id == 0) {
            // The caller's defPackage is replaced by the host package name here; for example, a
            // "title" string missing from the plugin package is looked up as the host's "title",
            // and 0 is still returned if the host lacks it too.
            id = this.hostResources.getIdentifier(name, defType, this.hostContext.getPackageName());
        }
        return id;
    }
}
