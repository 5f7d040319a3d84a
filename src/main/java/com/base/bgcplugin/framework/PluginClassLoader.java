/*
 * Loads classes from the plugin's own dex first and falls back to the host class loader, the
 * reverse of the usual parent-first order. The host loader is also passed to the superclass as
 * parent.
 */
package com.base.bgcplugin.framework;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import dalvik.system.BaseDexClassLoader;

import java.io.File;

/**
 * 自定义：加载插件中的类，以及宿主中的类
 */
public class PluginClassLoader extends BaseDexClassLoader{

    public static ChangeQuickRedirect changeQuickRedirect;

    public final ClassLoader hostClassLoader;

    public PluginClassLoader(String dexPath, File optimizedDirectory,
                             String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
        this.hostClassLoader = parent;
    }

    /**
     * Order: an already-loaded class, then this loader's dex via findClass, then the host loader.
     * If the host also fails, its exception is thrown with the plugin-side failure attached as
     * suppressed.
     */
    @Override
    public Class<?> loadClass(String className) throws ClassNotFoundException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{className}, this, changeQuickRedirect, false, 612, new Class[]{String.class}, Class.class);
        if (proxy.isSupported) {
            return (Class) proxy.result;
        }
        Class<?> loadedClass = findLoadedClass(className);

        if (loadedClass == null) {
            ClassNotFoundException temp = null;
            try {
                loadedClass = findClass(className);
            } catch (ClassNotFoundException e) {
                temp = e;
            }

            if (loadedClass == null) {
                try {
                    loadedClass = hostClassLoader.loadClass(className);
                } catch (ClassNotFoundException e) {
                    e.addSuppressed(temp);
                    throw e;
                }
            }
        }

        return loadedClass;
    }
}
