/*
 * Serves as the LayoutInflater Factory2 that creates views itself so their skin attributes can be
 * applied right after construction. onCreateView wraps the inflation Context with
 * SkinContextWrapper.wrap, builds the view through createViewWithFallback, and passes the view and
 * its AttributeSet to SkinAttrParser. Views are created reflectively through their (Context,
 * AttributeSet) constructor, loaded with the context's class loader and cached by fully qualified
 * name in a static map shared by all factories. Any name that cannot be loaded or constructed
 * yields null, which under the Factory2 contract makes LayoutInflater create the view by its own
 * means.
 */
package com.calvalio.skin.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public class SkinLayoutInflaterFactory implements LayoutInflater.Factory2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Matches the two-argument constructor that XML inflation relies on; a class without a public
     * constructor of this shape yields no view.
     */
    public static final Class<?>[] constructorArgTypes = new Class[]{Context.class, AttributeSet.class};
    /**
     * Static and shared across factories; only successful lookups are stored, so a name that fails
     * to load is looked up again on every inflation.
     */
    public static final HashMap<String, Constructor<? extends View>> constructorCache = new HashMap();
    /**
     * Order matters: "TextView" is tried as android.widget.TextView first and only then as
     * android.view.TextView.
     */
    public final String[] packagePrefixes = new String[]{"android.widget.", "android.view."};
    public SkinAttrParser attributeParser = new SkinAttrParser();

    public SkinLayoutInflaterFactory() {
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attributeSet) {
        // Only the four-argument overload creates views; this one defers every view to
        // LayoutInflater.
        return null;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attributeSet) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, name, context, attributeSet}, this, changeQuickRedirect, false, 16857, new Class[]{View.class, String.class, Context.class, AttributeSet.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // The view must be constructed with the wrapped context so it resolves resources through
        // SkinResources.
        context = SkinContextWrapper.wrap(context);
        View view = createViewWithFallback(name, context, attributeSet);
        if (null != view) {
            attributeParser.applySkinAttrs(view, attributeSet);
        }
        return view;
    }

    public final View createViewWithFallback(String name, Context context, AttributeSet attrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name, context, attrs}, this, changeQuickRedirect, false, 16858, new Class[]{String.class, Context.class, AttributeSet.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View view;
        // A dotted name is a fully qualified class; the listener gets the first chance and
        // otherwise the name is loaded as given. With no listener set, a dotted name skips this
        // branch and ends in the prefix loop, where a name such as android.widget.com.x.Y cannot
        // load, so null is returned.
        if (-1 != name.indexOf('.') && SkinManager.INSTANCE.getListener() != null) {
            view = SkinManager.INSTANCE.getListener().createCustomView(name, context, attrs);
            if (view != null) {
                return view;
            } else {
                view = createView(name, context, attrs);
                return view;
            }
        }

        // WebView is matched case-insensitively and lives in android.webkit, outside both
        // prefixes, so its result is returned directly even when null.
        if ("WebView".equalsIgnoreCase(name)) {
            return createView("android.webkit." + name, context, attrs);
        } else if ("View".equals(name)) {
            view = createView("android.view." + name, context, attrs);
        } else {
            // After SkinManager.start the listener is SkinManager itself, whose createView returns
            // null, so the prefix loop below decides.
            if (SkinManager.INSTANCE.getListener() != null) {
                view = SkinManager.INSTANCE.getListener().createView(name, context, attrs);
            } else {
                view = null;
            }
        }
        if (view == null) {
            for (String prefix : packagePrefixes) {
                view = createView(prefix + name, context, attrs);
                if (view != null) {
                    break;
                }
            }

            return view;
        }
        return view;
    }

    public final View createView(String name, Context context, AttributeSet attrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name, context, attrs}, this, changeQuickRedirect, false, 16859, new Class[]{String.class, Context.class, AttributeSet.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // A null constructor makes newInstance throw NullPointerException, which the catch turns
        // into a null view just like a failing constructor.
        Constructor<? extends View> constructor = getViewConstructor(context, name);
        try {
            return constructor.newInstance(context, attrs);
        } catch (Exception e) {
            return null;
        }
    }

    public final Constructor<? extends View> getViewConstructor(Context context, String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, name}, this, changeQuickRedirect, false, 16860, new Class[]{Context.class, String.class}, Constructor.class);
        if (proxy.isSupported) {
            return (Constructor) proxy.result;
        }
        Constructor<? extends View> constructor = constructorCache.get(name);
        if (constructor == null) {
            try {
                // asSubclass throws ClassCastException for a class that is not a View, and that
                // case returns null too.
                Class<? extends View> clazz = context.getClassLoader().loadClass(name).asSubclass(View.class);
                constructor = clazz.getConstructor(constructorArgTypes);
                constructorCache.put(name, constructor);
            } catch (Exception e) {
                return null;
            }

        }
        return constructor;
    }

}
