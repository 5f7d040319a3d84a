/*
 * Holds one skin entry: the key it replaces, its SkinType, an id taken from that type, and a value
 * string that can be changed. getColor and getDrawable both have the type resolve the value string
 * first, then decide by type what to return, and give null when the type or the resolved form does
 * not fit. A local drawable is found by using the key as a drawable resource name; a remote one
 * comes from the resolved value.
 */
package com.calvalio.skin.base;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class SkinValue {
    public transient static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 原始key值
     */
    public final String key;

    /**
     * id值
     */
    public final int id;

    /**
     * value类型
     */
    public final SkinType type;

    /**
     * 值字符串
     */
    public String value;

    /**
     * The id is taken from type.createId() once, here. setValue later changes only value, never
     * key, type or id.
     */
    public SkinValue(String key, SkinType type, String value) {
        this.key = key;
        this.type = type;
        this.id = type.createId();
        this.value = value;
    }


    public Integer getColor() {
        // When the patch proxy reports isSupported, its result replaces the whole method body. The
        // same guard opens every method in these files.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16879, new Class[0], Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // resolve tag value
        Object realValue = type.realValue(value);

        if (type == SkinType.Color) {
            if (realValue instanceof Integer) {
                return (Integer) realValue;
            }
        } else if (type == SkinType.Drawable) {
            // A Drawable-typed value may still name a color. A resolved Integer is returned only
            // when drawableIsColor accepts the value; otherwise the result is null.
            if (SkinType.drawableIsColor(value)) {
                if (realValue instanceof Integer) {
                    return (Integer) realValue;
                }
            }
        }


        return null;
    }

    public void setValue(String value) {
        this.value = value;
    }


    public Drawable getDrawable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16880, new Class[0], Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        try {
            Object realValue = type.realValue(value);

            // drawable
            if (type == SkinType.Drawable) {
                // A value that is not http is looked up by this entry's key rather than by its
                // value.
                if (!SkinType.drawableIsHttp(value)) {
                    // local drawable, looked up by the key's resource name
                    Resources res = SkinContextWrapper.wrap(SkinManager.appContext).getResources();
                    int drawableId = lookupDrawableId(key);
                    return res.getDrawable(drawableId);
                } else {
                    if (realValue instanceof Drawable)
                        return (Drawable) realValue;
                }
            }


        } catch (Throwable throwable) {
            // Any failure is printed and the method falls through to null, for example getDrawable
            // throwing for id 0.
            throwable.printStackTrace();
        }

        return null;
    }


    /**
     * Looks the name up as a drawable in the app's own package. getIdentifier answers 0 when no
     * such drawable exists.
     */
    public final int lookupDrawableId(String drawableName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawableName}, this, changeQuickRedirect, false, 16881, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Resources resources = SkinManager.appContext.getResources();
        int drawableId = resources.getIdentifier(drawableName, "drawable", SkinManager.appContext.getPackageName());
        return drawableId;
    }


}
