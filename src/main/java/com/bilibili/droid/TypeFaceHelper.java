/*
 * Creates Typeface objects from asset files and keeps them in a static map keyed by asset path, so
 * repeat requests for a path reuse one instance.
 */
package com.bilibili.droid;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypeFaceHelper {
    private static final HashMap<String, Typeface> sTypefaceCache = new HashMap<>();

    //按路径缓存已创建的Typeface
    public static Typeface createFromAsset(Context context, String path) {
        Typeface typeface = sTypefaceCache.get(path);
        if (typeface != null) {
            return typeface;
        }
        AssetManager assetManager = context.getAssets();
        // With no AssetManager, nothing is cached and null is returned.
        if (assetManager != null) {
            try {
                typeface = Typeface.createFromAsset(assetManager, path);
                sTypefaceCache.put(path, typeface);
            } catch (RuntimeException e) {
                // A stored null reads back the same as a missing key, so a failed path is tried
                // again on the next call.
                sTypefaceCache.put(path, null);
            }
        }
        return typeface;
    }

}
