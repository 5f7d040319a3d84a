/*
 * A HashMap of View constructors that stores or returns an entry only when the constructor's
 * declaring class was loaded by the same class loader as LayoutInflater. The raw Map get and put
 * hand off to the typed getConstructor and put, and both of those apply verifyClassLoader. Every
 * method first passes its arguments and its own number to PatchProxy; when the returned result is
 * marked supported, it returns that result instead of running its body.
 */
package com.base.bgcplugin.framework.compatibility;

import android.view.LayoutInflater;
import android.view.View;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public class InflaterSysCacheConstructorMap extends HashMap {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Captured once when the class loads; verifyClassLoader compares each declaring class's loader
     * against this one by identity.
     */
    public static final ClassLoader BOOT_CLASS_LOADER = LayoutInflater.class.getClassLoader();

    @Override
    public Object get(Object key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 769,
                new Class[]{Object.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return getConstructor(key);
    }

    @Override
    public Object put(Object key, Object constructor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, constructor}, this, changeQuickRedirect, false, 768,
                new Class[]{Object.class, Object.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // The cast selects the typed put overload below, so values passed through the raw Map
        // interface are filtered too; a non-null value that is not a Constructor fails here with
        // ClassCastException.
        return put(key, (Constructor<? extends View>) constructor);
    }

    public Constructor<? extends View> getConstructor(Object key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 767,
                new Class[]{Object.class}, Constructor.class);
        if (result.isSupported) {
            return (Constructor<? extends View>) result.result;
        }
        Constructor<? extends View> constructor = (Constructor<? extends View>) super.get(key);
        // Checked again on read, so a missing key and a constructor from another class loader both
        // yield null and callers cannot tell the two apart.
        return null != constructor && this.verifyClassLoader(constructor) ? constructor : null;
    }

    public Constructor<? extends View> put(Object key, Constructor<? extends View> constructor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, constructor}, this, changeQuickRedirect, false, 766,
                new Class[]{Object.class, Constructor.class}, Constructor.class);
        if (result.isSupported) {
            return (Constructor<? extends View>) result.result;
        }
        // A null or foreign-loader constructor is not stored and null is returned, the same value
        // HashMap.put gives for a new key; otherwise the previous mapping for the key is returned.
        return null != constructor && this.verifyClassLoader(constructor)
                ? (Constructor<? extends View>) super.put(key, constructor) : null;
    }

    // Only constructors of classes loaded by the framework's class loader are cached
    private final boolean verifyClassLoader(Constructor<? extends View> constructor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{constructor}, this, changeQuickRedirect, false, 765,
                new Class[]{Constructor.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return constructor.getDeclaringClass().getClassLoader() == BOOT_CLASS_LOADER;
    }
}
