/*
 * Keeps one process-wide Provider that stores the Application and maps interface class names to
 * registered implementations. init records the application context, then runs onCreate on each
 * listed IApplication, creating any entry given as a class name first. registerCallback stores an
 * implementation under its interface name, and both of methods look it up by that name.
 */
package com.calvalio.base.interfaces;

import android.app.Application;
import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按接口类名注册和获取服务实现
 */
public class Provider {
    /**
     * The nested holder creates INSTANCE only when getInstance first touches INNER, and JVM class
     * initialisation makes that happen once.
     */
    public static class INNER {
        public static final Provider INSTANCE = new Provider();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by Class.getName() strings; ConcurrentHashMap rejects null values, so registering a
     * null callback throws NullPointerException.
     */
    public final Map<Object, Object> interfaces = new ConcurrentHashMap<>();
    public Application application;

    public static Provider getInstance() {
        return INNER.INSTANCE;
    }

    public static Application getApplication() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12822, new Class[0], Application.class);
        if (proxyResult.isSupported) {
            return (Application) proxyResult.result;
        }
        return getInstance().application;
    }

    public static void init(Context context, List<Object> providers) {
        if (PatchProxy.proxy(new Object[]{context, providers}, null, changeQuickRedirect, true, 12821, new Class[]{Context.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the empty-list return, so a null or empty list still sets the application;
        // a null context throws NullPointerException here.
        getInstance().application = (Application) context.getApplicationContext();
        if (providers == null || providers.isEmpty()) return;
        for (int i = 0; i < providers.size(); i++) {
            Object provider = providers.get(i);
            if (provider instanceof String) {
                try {
                    // This needs an accessible no-argument constructor, and the new object is used
                    // only for onCreate and is neither kept nor registered.
                    Object object = Class.forName((String) provider).newInstance();
                    if (object instanceof IApplication) {
                        ((IApplication) object).onCreate();
                    }
                } catch (ClassNotFoundException e) {
                    // Each reflection failure is printed and the loop goes on to the next entry;
                    // exceptions from a constructor body or from onCreate are not caught.
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            } else if (provider instanceof IApplication) {
                ((IApplication) provider).onCreate();
            }
        }
    }

    public static <T, S extends T> void registerCallback(Class<T> iClass, S callback) {
        if (PatchProxy.proxy(new Object[]{iClass, callback}, null, changeQuickRedirect, true, 12823, new Class[]{Class.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A second registration for the same interface replaces the first.
        getInstance().interfaces.put(iClass.getName(), callback);
    }

    public static <T, S extends T> S of(Class<T> iClass) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{iClass}, null, changeQuickRedirect, true, 12824, new Class[]{Class.class}, Object.class);
        if (proxyResult.isSupported) {
            return (S) proxyResult.result;
        }
        // The cast is unchecked, so a mismatch surfaces as ClassCastException where the caller
        // uses the result; with nothing registered it returns null.
        return (S) getInstance().interfaces.get(iClass.getName());
    }

    public static <T, S extends T> void of(Class<T> iClass, ProviderCallback<S> providerCallback) {
        if (PatchProxy.proxy(new Object[]{iClass, providerCallback}, null, changeQuickRedirect, true, 12825, new Class[]{Class.class, ProviderCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        S callback = of(iClass);
        // With a null providerCallback the lookup still runs but nothing is reported.
        if (providerCallback != null) {
            if (callback != null) {
                providerCallback.onSuccess(callback);
            } else {
                providerCallback.failed(new NullPointerException(String.format("%s没有注册", iClass.getName())));
            }
        }
    }
}
