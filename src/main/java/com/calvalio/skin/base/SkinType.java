/*
 * Handles the two kinds of skin value, colours and drawables. It hands out fresh integer ids and
 * converts a skin value string into an object. Ids come from two shared AtomicIntegers that count
 * down from fixed starting values. realValue turns a colour string into a packed colour Integer.
 * For drawables it also accepts a URL whose scheme starts with http, resolving it through
 * SkinManager. Anything else yields null.
 */
package com.calvalio.skin.base;

import android.net.Uri;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.atomic.AtomicInteger;

public enum SkinType {

    Color,
    Drawable;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These are starting points only; ids are issued downward from here.
     */
    public static final int COLOR_START_ID = 1879349657;
    public static final int DRAWABLE_START_ID = 1879480729;
    public static AtomicInteger autoColorCreateId;
    public static AtomicInteger autoDrawableCreateId;

    static {
        // The static initializer runs once per class load, so ids restart from the starting values
        // in each new process.
        autoColorCreateId = new AtomicInteger(COLOR_START_ID);
        autoDrawableCreateId = new AtomicInteger(DRAWABLE_START_ID);
    }


    public int createId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16884, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        switch (this) {
            case Color:
                // getAndDecrement returns the current value, then lowers it. The first Color id is
                // 1879349657 and the next is 1879349656. Being atomic, two concurrent calls get
                // different ids.
                return autoColorCreateId.getAndDecrement();
            case Drawable:
                return autoDrawableCreateId.getAndDecrement();
            default:
                return -1;
        }
    }


    public Object realValue(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 16885, new Class[]{String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        try {
            switch (this) {
                case Color:
                    // parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB"; for example
                    // "#FF0000" gives the Integer for opaque red. A bad string throws, and the
                    // catch returns null.
                    return Integer.valueOf(android.graphics.Color.parseColor(value));
                case Drawable:
                    // The colour check runs before the URL check, so a value that parses as a
                    // colour is never treated as a drawable URL.
                    if (drawableIsColor(value)) {
                        return Integer.valueOf(android.graphics.Color.parseColor(value));
                    }
                    if (drawableIsHttp(value)) {
                        // Whatever SkinManager returns for the URL is passed through unchanged.
                        return SkinManager.INSTANCE.getDrawable(value);
                    }
                    // A drawable value that is neither a colour nor an http-scheme URL, such as a
                    // resource name, gives null.
                    return null;
                default:
                    return null;

            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Tests by attempting the same parseColor call that realValue uses, so the two always agree.
     * Any exception means false.
     */
    public static boolean drawableIsColor(String drawableName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawableName}, (Object) null, changeQuickRedirect, true, 16886, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            android.graphics.Color.parseColor(drawableName);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean drawableIsHttp(String drawableName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawableName}, (Object) null, changeQuickRedirect, true, 16887, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            String scheme = Uri.parse(drawableName).getScheme();
            // The scheme only has to start with "http", so both "http" and "https" pass. A
            // relative path has no scheme and fails the isEmpty check.
            return !TextUtils.isEmpty(scheme) && scheme.startsWith("http");
        } catch (Throwable th) {
            return false;
        }
    }
}
