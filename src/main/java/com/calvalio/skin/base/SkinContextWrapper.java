/*
 * Wraps a Context so that its Resources are a SkinResources and its layout inflater carries a
 * SkinLayoutInflaterFactory, so views inflated through it go through skinning. wrap returns a
 * context unchanged when it is already a wrapper or already exposes SkinResources; otherwise it
 * reuses a live wrapper built for the same base context or makes a new one. Wrappers are
 * remembered by weak reference in a static list guarded by lock, so a wrapper can be collected
 * once nothing else holds it, and cleared references are pruned whenever wrap reaches an existing
 * list. The resources and the inflater are each built on first request and then kept for the
 * wrapper's lifetime.
 */
package com.calvalio.skin.base;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.LayoutInflater;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
public class SkinContextWrapper extends ContextWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily inside the lock on the first wrap that needs it; it holds weak references
     * only, so it never keeps a wrapper or its base context alive.
     */
    public static ArrayList<WeakReference<SkinContextWrapper>> wrappers;
    public SkinResources resources;

    public static final Object lock = new Object();

    public LayoutInflater layoutInflater;

    public static boolean needsWrapping(Context original) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{original}, null, changeQuickRedirect, true, 16852, new Class[]{Context.class}, Boolean.TYPE);
        // Returns false for a context that is already a SkinContextWrapper or already has
        // SkinResources, which stops a wrapper from being wrapped again; for example, passing a
        // wrapper to wrap returns that same object.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : (original instanceof SkinContextWrapper) || (original.getResources() instanceof SkinResources) ? false : true;
    }

    public static Context wrap(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16851, new Class[]{Context.class}, Context.class);
        if (proxy.isSupported) {
            return (Context) proxy.result;
        }
        if (!needsWrapping(context)) {
            return context;
        }
        synchronized (lock) {
            if (wrappers == null) {
                wrappers = new ArrayList<>();
            } else {
                // Walking from the end lets index i be removed without shifting entries not yet
                // visited.
                for (int i = wrappers.size() - 1; i >= 0; i--) {
                    WeakReference<SkinContextWrapper> ref = wrappers.get(i);
                    if (ref == null || ref.get() == null) {
                        wrappers.remove(i);
                    }
                }

                for (int i = wrappers.size() - 1; i >= 0; i--) {
                    WeakReference<SkinContextWrapper> ref = wrappers.get(i);
                    SkinContextWrapper wrapper = ref != null ? ref.get() : null;
                    // The base context is compared by identity, so a distinct Context object
                    // always gets its own wrapper even if it is equivalent.
                    if (wrapper != null && wrapper.getBaseContext() == context) {
                        return wrapper;
                    }
                }
            }

            SkinContextWrapper wrapper = new SkinContextWrapper(context);
            wrappers.add(new WeakReference<>(wrapper));
            return wrapper;
        }
    }

    public SkinContextWrapper(Context base) {
        super(base);
    }

    @Override
    public Resources getResources() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16855, new Class[0], Resources.class);
        if (proxy.isSupported) {
            return (Resources) proxy.result;
        }
        if (resources == null) {
            // Built once over the base context's resources and reused by every later call.
            resources = new SkinResources(super.getResources());
        }
        return resources;
    }

    @Override
    public AssetManager getAssets() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16856, new Class[0], AssetManager.class);
        // Assets come from the base context's resources, not from the SkinResources returned by
        // getResources.
        return proxy.isSupported ? (AssetManager) proxy.result : super.getResources().getAssets();
    }

    @Override
    public Object getSystemService(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 16854, new Class[]{String.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (layoutInflater == null) {
                Context context = getOriginalContext();
                // The inflater is taken from the base context, because asking this wrapper would
                // call back into this method, and cloneInContext(this) makes the inflated views
                // receive this wrapper, and with it SkinResources, as their Context.
                layoutInflater = LayoutInflater.from(context)
                        .cloneInContext(this);
                // Every view this inflater creates is offered first to SkinLayoutInflaterFactory.
                layoutInflater.setFactory2(new SkinLayoutInflaterFactory());
            }
            return layoutInflater;
        } else {
            // All other services are served by the base context unchanged.
            return super.getSystemService(name);
        }
    }

    public final Context getOriginalContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16853, new Class[0], Context.class);
        return proxy.isSupported ? (Context) proxy.result : getBaseContext();
    }
}
