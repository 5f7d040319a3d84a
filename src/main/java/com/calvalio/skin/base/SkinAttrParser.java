/*
 * Scans a view's inflated XML attributes for a fixed set of skinnable names and hands the resource
 * ids they reference to SkinViewUpdater. Each matching raw value is handled by its first
 * character: '?' values are theme attribute ids resolved against the view's Context through
 * resolveAttrResIds, '@' values are taken directly as resource ids, and '#' literals or anything
 * else are skipped. The updater is built and applied only when at least one attribute produced a
 * non-zero id.
 */
package com.calvalio.skin.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.skin.base.view.SkinAttribute;
import com.calvalio.skin.base.view.SkinViewUpdater;

import java.util.ArrayList;
import java.util.List;

public class SkinAttrParser {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static and shared by every parser; names are matched with contains, an exact string
     * comparison against AttributeSet.getAttributeName.
     */
    public static final List<String> attrNames = new ArrayList();

    static {
        attrNames.add("background");
        attrNames.add("backgroundDrawable");
        attrNames.add("src");
        attrNames.add("textColor");
        attrNames.add("drawableLeft");
        attrNames.add("drawableTop");
        attrNames.add("drawableRight");
        attrNames.add("drawableBottom");
        attrNames.add("listSelector");
    }

    public SkinAttrParser() {
    }

    public void applySkinAttrs(View view, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{view, attrs}, this, changeQuickRedirect, false, 16849, new Class[]{View.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        int resId;
        ArrayList<SkinAttribute> skinAttrs = new ArrayList<>();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attrName = attrs.getAttributeName(i);
            if (attrNames.contains(attrName)) {
                try {
                    String attrValue = attrs.getAttributeValue(i);
                    // Literal colour values such as "#ff0000" carry no resource to re-skin, so
                    // they are ignored.
                    if (!attrValue.startsWith("#")) {
                        if (attrValue.startsWith("?")) {
                            // The text after '?' must be a plain number; a value like "?attr/x"
                            // throws NumberFormatException, which the catch below swallows so only
                            // that attribute is skipped.
                            int attrId = Integer.parseInt(attrValue.substring(1));
                            resId = resolveAttrResIds(view.getContext(), new int[]{attrId})[0];
                        } else if (attrValue.startsWith("@")) {
                            // For example "@123" yields resource id 123 without any lookup.
                            int layoutId = Integer.parseInt(attrValue.substring(1));
                            resId = layoutId;
                        } else {
                            resId = 0;
                        }

                        // Zero means the theme did not define the attribute or the value had an
                        // unrecognised prefix, so no entry is recorded.
                        if (0 != resId) {
                            skinAttrs.add(new SkinAttribute(attrName, resId));
                        }
                    }
                } catch (Throwable e) {
                    // attribute values that cannot be parsed are skipped
                }
            }
        }
        if (!skinAttrs.isEmpty()) {
            new SkinViewUpdater(view, skinAttrs).apply();
        }
    }

    /**
     * Resolves each theme attribute id against the context's current theme, placing the referenced
     * resource id in the same slot or 0 when the theme gives none; the result always has the same
     * length as attrIds.
     */
    public int[] resolveAttrResIds(Context context, int[] attrIds) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, attrIds}, this, changeQuickRedirect, false, 16850, new Class[]{Context.class, int[].class}, int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        int[] resIds = new int[attrIds.length];
        TypedArray ta = context.obtainStyledAttributes(attrIds);
        for (int i = 0; i < ta.length(); i++) {
            resIds[i] = ta.getResourceId(i, 0);
        }
        // The TypedArray goes back to the framework pool here and must not be read afterwards.
        ta.recycle();
        return resIds;
    }
}
