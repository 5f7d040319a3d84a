/*
 * Process-wide LruCache of bitmaps and other objects keyed by string. The single instance is
 * created lazily with double-checked locking, its capacity comes from CacheConfig's memory cache
 * size, and each entry is weighed through MemoryUtils: bitmaps by getBitmapSize, anything else by
 * getObjectSize.
 */
package com.calvalio.progurad;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class ImageCache {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static ImageCache instance;
    /**
     * LruCache sums sizeOf results against the capacity, so both must use the same unit.
     */
    public LruCache<String, Object> lruCache;

    public static ImageCache getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1132, new Class[0], ImageCache.class);
        if (result.isSupported) {
            return (ImageCache) result.result;
        }
        if (instance == null) {
            synchronized (ImageCache.class) {
                if (instance == null) {
                    instance = new ImageCache();
                }
            }
        }
        return instance;
    }

    public ImageCache() {
        lruCache = new LruCache<String, Object>(getCacheSize()) {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int sizeOf(String key, Object value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 1139, new Class[]{Object.class, Object.class}, Integer.TYPE);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
                // LruCache calls this when adding an entry; the work is delegated to sizeOfEntry.
                return sizeOfEntry(key, value);
            }

            public int sizeOfEntry(String key, Object value) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 1138, new Class[]{String.class, Object.class}, Integer.TYPE);
                if (result.isSupported) {
                    return ((Integer) result.result).intValue();
                }
                // LruCache rejects null values, so value is non-null here and getClass is safe.
                if (Bitmap.class.isAssignableFrom(value.getClass())) {
                    return (int) MemoryUtils.getBitmapSize((Bitmap) value);
                }
                return (int) MemoryUtils.getObjectSize(value);
            }
        };
    }

    /**
     * Called from the constructor while lruCache is still being built.
     */
    public final int getCacheSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1133, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return CacheConfig.getInstance().getMemoryCacheSize();
    }

}
