package com.base.router.core;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.base.annotation.model.RouteMeta;
import com.base.router.facade.Postcard;
import com.base.router.facade.template.IProvider;
import com.base.router.facade.template.IProviderGroup;
import com.base.router.facade.template.IRouteGroup;
import com.base.router.facade.template.IRouteRoot;
import com.base.router.utils.TextUtils;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;

/** The route tables: filled from the generated classes in com.base.router.routes, groups loaded on first use. */
public class LogisticsCenter {
    private static final String PACKAGE = "com/base/router/routes/";
    private static final String GROUP = "com.base.router.routes.Router$$Group$$";
    private static final Map<String, RouteMeta> groups = new HashMap<>();
    private static final Map<String, RouteMeta> routes = new HashMap<>();
    private static final Map<String, RouteMeta> providersIndex = new HashMap<>();
    private static final Map<Class<?>, IProvider> providers = new HashMap<>();
    private static Context context;
    private static boolean registered;

    public static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (registered) {
            return;
        }
        registered = true;
        try {
            for (String name : routeClasses()) {
                register(name);
            }
        } catch (Exception e) {
            Log.e("Router", "cannot list route classes", e);
        }
    }

    public static Context context() {
        return context;
    }

    /** Loads one generated root, provider group or route group by class name. */
    public static synchronized void register(String className) {
        try {
            Object o = Class.forName(className).getConstructor().newInstance();
            if (o instanceof IRouteRoot) {
                ((IRouteRoot) o).loadInto(groups);
            } else if (o instanceof IProviderGroup) {
                ((IProviderGroup) o).loadInto(providersIndex);
            } else if (o instanceof IRouteGroup) {
                ((IRouteGroup) o).loadInto(routes);
            }
        } catch (Throwable e) {
            Log.e("Router", "register class error: " + className, e);
        }
    }

    private static List<String> routeClasses() throws Exception {
        List<String> names = new ArrayList<>();
        Enumeration<URL> urls = LogisticsCenter.class.getClassLoader().getResources(PACKAGE);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            List<String> files = new ArrayList<>();
            if ("jar".equals(url.getProtocol())) {
                Enumeration<JarEntry> entries = ((JarURLConnection) url.openConnection()).getJarFile().entries();
                while (entries.hasMoreElements()) {
                    files.add(entries.nextElement().getName());
                }
            } else {
                for (String f : new File(url.toURI()).list()) {
                    files.add(PACKAGE + f);
                }
            }
            for (String f : files) {
                if (f.matches(PACKAGE + "Router\\$\\$(Root|Providers)\\$\\$\\w+\\.class")) {
                    names.add(f.substring(0, f.length() - 6).replace('/', '.'));
                }
            }
        }
        return names;
    }

    /** Fills the postcard from its route; a provider route gets its provider. */
    public static synchronized void completion(Postcard postcard) {
        RouteMeta meta = routes.get(postcard.getPath());
        if (meta == null) {
            RouteMeta group = groups.remove(postcard.getGroup());
            try {
                Class<?> c = group != null ? group.getDestination() : Class.forName(GROUP + postcard.getGroup());
                ((IRouteGroup) c.getConstructor().newInstance()).loadInto(routes);
            } catch (Exception e) {
                throw new IllegalStateException("no route group " + postcard.getGroup(), e);
            }
            meta = routes.get(postcard.getPath());
            if (meta == null) {
                throw new IllegalStateException("no route " + postcard.getPath());
            }
        }
        postcard.setRouteMeta(meta);
        Uri uri = postcard.getUri();
        if (uri != null) {
            Map<String, String> query = TextUtils.splitQueryParameters(uri);
            Map<String, Integer> types = meta.getParamsType();
            for (Map.Entry<String, String> e : query.entrySet()) {
                Integer type = types == null ? null : types.get(e.getKey());
                String v = e.getValue();
                if (type == null || v == null) {
                    postcard.withString(e.getKey(), v);
                } else if (type == 0) {
                    postcard.withBoolean(e.getKey(), Boolean.parseBoolean(v));
                } else if (type == 3) {
                    try {
                        postcard.withInt(e.getKey(), Integer.parseInt(v));
                    } catch (NumberFormatException ex) {
                        Log.w("Router", "skip non-numeric parameter " + e.getKey());
                    }
                } else if (type == 4) {
                    try {
                        postcard.withLong(e.getKey(), Long.parseLong(v));
                    } catch (NumberFormatException ex) {
                        Log.w("Router", "skip non-numeric parameter " + e.getKey());
                    }
                } else {
                    postcard.withString(e.getKey(), v);
                }
            }
        }
        switch (meta.getType()) {
            case PROVIDER:
                postcard.setProvider(provider(meta));
                postcard.greenChannel();
                break;
            case FRAGMENT:
                postcard.greenChannel();
            default:
                break;
        }
    }

    /** The provider registered for an interface name, or null. */
    public static synchronized IProvider provider(String serviceName) {
        RouteMeta meta = providersIndex.get(serviceName);
        return meta == null ? null : provider(meta);
    }

    private static IProvider provider(RouteMeta meta) {
        Class<?> c = meta.getDestination();
        IProvider p = providers.get(c);
        if (p == null) {
            try {
                p = (IProvider) c.getConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create provider " + c.getName(), e);
            }
            p.init(context);
            providers.put(c, p);
        }
        return p;
    }
}
