/*
 * Creates the Resources object that wraps a plugin's AssetManager, building it as the same class
 * as the host's Resources where it can. createResource checks the host class name through the is*
 * methods and hands off to one of four nested factories, or calls the Resources constructor
 * directly for the plain framework class. Every path passes the host's DisplayMetrics and
 * Configuration to the new object. All failures are wrapped in LoadException.
 */
package com.base.bgcplugin.framework.res;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.LoadException;
import com.base.bgcplugin.utils.Reflector;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class ResourceCreator {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The order of the branches matters: isNotRawResources is true for every subclass, including
     * the three matched before it, so it must stay last. Example: a host of exact class
     * android.content.res.Resources reaches the plain constructor, while a host of any class not
     * named in the first three checks goes to AdaptationResourcesCompat.
     */
    public static Resources createResource(Context hostContext, AssetManager newAssetManager) throws LoadException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hostContext, newAssetManager}, null,
                changeQuickRedirect, true, 773, new Class[]{Context.class, AssetManager.class}, Resources.class);
        if (result.isSupported) {
            return (Resources) result.result;
        }
        try {
            Resources hostResources = hostContext.getResources();
            if (isMiUi(hostResources)) {
                return MiUiResourcesCompat.createResources(hostResources, newAssetManager);
            } else if (isVivo(hostResources)) {
                return VivoResourcesCompat.createResources(hostContext, hostResources, newAssetManager);
            } else if (isNubia(hostResources)) {
                return NubiaResourcesCompat.createResources(hostResources, newAssetManager);
            } else if (isNotRawResources(hostResources)) {
                return AdaptationResourcesCompat.createResources(hostResources, newAssetManager);
            } else {
                return new Resources(newAssetManager, hostResources.getDisplayMetrics(), hostResources.getConfiguration());
            }
        } catch (Throwable e) {
            throw new LoadException(e);
        }
    }

    public static boolean isMiUi(Resources hostResources) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hostResources}, null, changeQuickRedirect, true, 774,
                new Class[]{Resources.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Compared by exact class name, so a further subclass of this class does not match and
        // falls through to the later checks.
        String resourcesImpl = hostResources.getClass().getName();
        return resourcesImpl.equals("android.content.res.MiuiResources");
    }

    public static boolean isVivo(Resources hostResources) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hostResources}, null, changeQuickRedirect, true, 775,
                new Class[]{Resources.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String resourcesImpl = hostResources.getClass().getName();
        return resourcesImpl.equals("android.content.res.VivoResources");
    }

    public static boolean isNubia(Resources hostResources) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hostResources}, null, changeQuickRedirect, true, 776,
                new Class[]{Resources.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String resourcesImpl = hostResources.getClass().getName();
        return resourcesImpl.equals("android.content.res.NubiaResources");
    }

    public static boolean isNotRawResources(Resources hostResources) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hostResources}, null, changeQuickRedirect, true, 777,
                new Class[]{Resources.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String resourcesImpl = hostResources.getClass().getName();
        // True for any class other than exactly android.content.res.Resources, including every
        // subclass of it.
        return !resourcesImpl.equals("android.content.res.Resources");
    }

    /**
     * Builds the named subclass reflectively with its three-argument (AssetManager,
     * DisplayMetrics, Configuration) constructor; if that class or constructor is absent it
     * throws, and createResource turns the error into LoadException.
     */
    public static final class MiUiResourcesCompat {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static Resources createResources(Resources hostResources, AssetManager assets) throws Exception {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{hostResources, assets}, null, changeQuickRedirect,
                    true, 780, new Class[]{Resources.class, AssetManager.class}, Resources.class);
            if (result.isSupported) {
                return (Resources) result.result;
            }
            return (Resources) Reflector.on("android.content.res.MiuiResources")
                    .constructor(new Class[]{AssetManager.class, DisplayMetrics.class, Configuration.class})
                    .newInstance(assets, hostResources.getDisplayMetrics(), hostResources.getConfiguration());
        }
    }

    public static final class VivoResourcesCompat {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Builds the subclass as the other factories do, then calls its init(String) on the new
         * instance and carries one field over from the host; one reflector is shared across all
         * three steps.
         */
        public static Resources createResources(Context hostContext, Resources hostResources, AssetManager assets) throws Exception {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{hostContext, hostResources, assets}, null,
                    changeQuickRedirect, true, 784, new Class[]{Context.class, Resources.class, AssetManager.class},
                    Resources.class);
            if (result.isSupported) {
                return (Resources) result.result;
            }
            Reflector reflector = Reflector.on("android.content.res.VivoResources");
            Resources newResource = (Resources) reflector.constructor(new Class[]{AssetManager.class, DisplayMetrics.class, Configuration.class})
                    .newInstance(assets, hostResources.getDisplayMetrics(), hostResources.getConfiguration());
            // init runs on the new object with the host package name before the theme values are
            // copied.
            reflector.method("init", new Class[]{String.class}).callByCaller(newResource, new Object[]{hostContext.getPackageName()});
            // Copy the host's theme values into the new resources
            reflector.field("mThemeValues");
            // field() selects mThemeValues on the shared reflector; get then reads that field from
            // hostResources, and set stores the value on newResource.
            reflector.set(newResource, reflector.get(hostResources));
            return newResource;
        }
    }

    /**
     * Uses the same reflective three-argument construction as the first factory, for the third
     * matched class name.
     */
    public static final class NubiaResourcesCompat {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static Resources createResources(Resources hostResources, AssetManager assets) throws Exception {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{hostResources, assets}, null, changeQuickRedirect,
                    true, 782, new Class[]{Resources.class, AssetManager.class}, Resources.class);
            if (result.isSupported) {
                return (Resources) result.result;
            }
            return (Resources) Reflector.on("android.content.res.NubiaResources")
                    .constructor(new Class[]{AssetManager.class, DisplayMetrics.class, Configuration.class})
                    .newInstance(assets, hostResources.getDisplayMetrics(), hostResources.getConfiguration());
        }
    }

    /**
     * Handles any other Resources subclass: it tries the three-argument constructor of the host
     * object's class through Reflector.with(hostResources). If that throws any Exception, for
     * example when the subclass lacks that constructor, it falls back to a plain Resources, so a
     * missing constructor does not make this factory fail.
     */
    public static final class AdaptationResourcesCompat {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static Resources createResources(Resources hostResources, AssetManager assets) throws Exception {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{hostResources, assets}, null, changeQuickRedirect,
                    true, 778, new Class[]{Resources.class, AssetManager.class}, Resources.class);
            if (result.isSupported) {
                return (Resources) result.result;
            }
            Resources newResources;
            try {
                newResources = (Resources) Reflector.with(hostResources)
                        .constructor(new Class[]{AssetManager.class, DisplayMetrics.class, Configuration.class})
                        .newInstance(assets, hostResources.getDisplayMetrics(), hostResources.getConfiguration());
            } catch (Exception e) {
                newResources = new Resources(assets, hostResources.getDisplayMetrics(), hostResources.getConfiguration());
            }
            return newResources;
        }
    }
}
