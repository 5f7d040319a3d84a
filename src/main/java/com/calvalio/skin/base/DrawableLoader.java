/*
 * Defines how callers obtain drawables by string key, either returned directly or handed to a
 * DrawableCallback together with the key.
 */
package com.calvalio.skin.base;

import android.graphics.drawable.Drawable;

import java.util.List;

public interface DrawableLoader {
    Drawable getDrawable(String str);

    void loadDrawable(String str, DrawableCallback drawableCallback);

    void loadDrawables(List<String> list, DrawableCallback drawableCallback);

    public interface DrawableCallback {
        void onDrawableLoaded(String str, Drawable drawable);
    }
}
