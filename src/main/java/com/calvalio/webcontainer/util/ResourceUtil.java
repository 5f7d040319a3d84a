/*
 * Resolves resource ids and styleable arrays of the host app by name at runtime, so callers pass
 * names instead of R constants. Most lookups call Resources.getIdentifier with a fixed resource
 * type and the context's package name. The styleable lookups instead read public static fields of
 * the package's R$styleable class by reflection. Each method first defers to the patch proxy; most
 * failed lookups yield 0 for ids or null for arrays rather than an exception.
 */
package com.calvalio.webcontainer.util;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.lang.reflect.Field;

/**
 * 资源ids
 */
public class ResourceUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Matches the value getIdentifier returns for a missing resource, so in the int lookups 0
     * means not found.
     */
    public static final int DEFAULT_RES_VALUE = 0;

    public static int getLayoutId(Context context, String name) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        // If the proxy reports isSupported, its Integer result is unboxed and returned without
        // touching the context.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name}, null, patchRedirect, true, 17343, new Class[]{Context.class, String.class}, Integer.TYPE);
        // Stays 0 when context is null, which matches getIdentifier's not-found value.
        int i = 0;
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (context != null) {
            // name is the bare entry name, e.g. "activity_main" for R.layout.activity_main,
            // resolved in the app's own package.
            i = context.getResources().getIdentifier(name, "layout", context.getPackageName());
        }
        return i;
    }

    public static int getDrawableId(Context context, String name) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name}, null, patchRedirect, true, 17345, new Class[]{Context.class, String.class}, Integer.TYPE);
        int i = 0;
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (context != null) {
            i = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }
        return i;
    }

    public static int getId(Context context, String name) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name}, null, patchRedirect, true, 17349, new Class[]{Context.class, String.class}, Integer.TYPE);
        int i = 0;
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (context != null) {
            // Type "id" resolves view ids declared with @+id/ in layouts or in ids.xml.
            i = context.getResources().getIdentifier(name, "id", context.getPackageName());
        }
        return i;
    }

    public static int getStringId(Context context, String name) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name}, null, patchRedirect, true, 17344, new Class[]{Context.class, String.class}, Integer.TYPE);
        int i = 0;
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (context != null) {
            i = context.getResources().getIdentifier(name, "string", context.getPackageName());
        }
        return i;
    }

    public static int getDimenId(Context context, String name) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name}, null, patchRedirect, true, 17351, new Class[]{Context.class, String.class}, Integer.TYPE);
        int i = 0;
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (context != null) {
            i = context.getResources().getIdentifier(name, "dimen", context.getPackageName());
        }
        return i;
    }

    public static int getColorId(Context context, String name) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name}, null, patchRedirect, true, 17350, new Class[]{Context.class, String.class}, Integer.TYPE);
        int i = 0;
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (context != null) {
            i = context.getResources().getIdentifier(name, "color", context.getPackageName());
        }
        return i;
    }

    public static int getAttrId(Context context, String name) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name}, null, patchRedirect, true, 17352, new Class[]{Context.class, String.class}, Integer.TYPE);
        int i = 0;
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (context != null) {
            // Returns the attribute's own id, as in R.attr, not its index inside a styleable
            // array.
            i = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        }
        return i;
    }

    public static int getStyleId(Context context, String name) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name}, null, patchRedirect, true, 17346, new Class[]{Context.class, String.class}, Integer.TYPE);
        int i = 0;
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (context != null) {
            i = context.getResources().getIdentifier(name, "style", context.getPackageName());
        }
        return i;
    }

    public static int getStyleableId(Context context, String name) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name}, null, patchRedirect, true, 17347, new Class[]{Context.class, String.class}, Integer.TYPE);
        int i = 0;
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (context != null) {
            try {
                // Reads R$styleable.<name> as an int; for a name like Array_attr that is the
                // attribute's index within the array. Any failure is swallowed and 0 returned,
                // including a missing class or a field that holds an int[].
                i = Class.forName(context.getPackageName() + ".R$styleable").getField(name).getInt(null);
            } catch (Throwable th) {
            }
        }
        return i;
    }

    public static int getAnimId(Context context, String name) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name}, null, patchRedirect, true, 17348, new Class[]{Context.class, String.class}, Integer.TYPE);
        int i = 0;
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (context != null) {
            i = context.getResources().getIdentifier(name, "anim", context.getPackageName());
        }
        return i;
    }

    public static int getAnimatorId(Context context, String name) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name}, null, patchRedirect, true, 17356, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Requires a non-null context: unlike the lookups above, a null context here throws
        // NullPointerException instead of returning 0.
        return context.getResources().getIdentifier(name, "animator", context.getPackageName());
    }

    public static int[] getStyleableIntArray(Context context, String name) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name}, null, patchRedirect, true, 17354, new Class[]{Context.class, String.class}, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        try {
            // Class.forName here uses this class's own loader, not the context's. The array is
            // found by scanning all public fields for an exact name match.
            Class rClazz = Class.forName(context.getPackageName() + ".R$styleable");
            Field[] fields = rClazz.getFields();
            for (Field field : fields) {
                if (field.getName().equals(name)) {
                    return (int[]) field.get(null);
                }
            }
            // Null is returned both when no field has that name and on any reflection failure,
            // which is logged.
            return null;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public static int getStyleableFieldId(Context context, String arrayName, String fieldName) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, arrayName, fieldName}, null, patchRedirect, true, 17355, new Class[]{Context.class, String.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        String clazzName = context.getPackageName() + ".R$styleable";
        // Follows the generated R naming for styleable attributes: arrayName "MyView" and
        // fieldName "textColor" give "MyView_textColor". That field's value is the attribute's
        // index into the array returned by getStyleableIntArray(context, "MyView").
        String fullName = arrayName + "_" + fieldName;
        try {
            Class rClazz = Class.forName(clazzName);
            Field[] fields = rClazz.getFields();
            for (Field field : fields) {
                if (field.getName().equals(fullName)) {
                    return ((Integer) field.get(null)).intValue();
                }
            }
            // 0 is also a valid index, the array's first attribute, so a miss cannot be told apart
            // from it by the return value alone.
            return DEFAULT_RES_VALUE;
        } catch (Throwable th) {
            th.printStackTrace();
            return DEFAULT_RES_VALUE;
        }
    }

    public static int[] getResourceDeclareStyleableIntArray(Context context, String name) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, name}, null, patchRedirect, true, 17353, new Class[]{Context.class, String.class}, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        try {
            // Unlike getStyleableIntArray, this loads R$styleable through the context's class
            // loader and fetches the field directly with getField instead of scanning. Failures
            // return null without logging.
            Class<?> localClass = Class.forName(context.getPackageName() + ".R$styleable", true, context.getClassLoader());
            Field filed = localClass.getField(name);
            return (int[]) filed.get(null);
        } catch (Throwable th) {
            return null;
        }
    }
}
