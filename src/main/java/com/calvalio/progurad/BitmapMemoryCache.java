/*
 * Keeps bitmaps in memory under string keys in an Android LruCache whose budget is counted in the
 * size CacheSizes.sizeOf gives each bitmap, not in entries. put measures a bitmap once and stores
 * it wrapped with that size, sizeOf hands the stored size to the LruCache for eviction, and get
 * unwraps it again. Each public method first calls PatchProxy.proxy and, when the result reports
 * isSupported, returns that result instead of running its own body.
 */
package com.calvalio.progurad;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public final class BitmapMemoryCache implements MemoryCache {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Pairs a bitmap with the size measured when it was put, so the LruCache weighs it without
   * measuring again.
   */
  public static final class SizedBitmap {

    public final Bitmap bitmap;
    public final int size;

    public SizedBitmap(Bitmap bitmap, int size) {
      this.bitmap = bitmap;
      this.size = size;
    }
  }

  public final LruCache<String, SizedBitmap> cache;

  public BitmapMemoryCache(int maxSize) {
    // Raw LruCache subclass: its sizeOf takes Object parameters, casts them and forwards to
    // sizeOfEntry, and LruCache evicts least recently used entries once the summed sizes pass
    // maxSize.
    cache = new LruCache(maxSize) {
      public ChangeQuickRedirect changeQuickRedirect;

      // Entries are weighed by the byte size recorded with the bitmap.
      public int sizeOfEntry(String key, SizedBitmap value) {
        return value.size;
      }
        @Override
        public int sizeOf(Object o, Object o2) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{o, o2}, this, changeQuickRedirect, false, 2238, new Class[]{Object.class, Object.class}, Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Integer) patchProxyResult.result).intValue();
            }
            return sizeOfEntry((String) o, (SizedBitmap) o2);
        }
    };
  }

  public BitmapMemoryCache(Context context) {
    this(CacheSizes.computeMaxSize(context));
  }

  @Override public int maxSize() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2231, new Class[0], Integer.TYPE);
    if (patchProxyResult.isSupported) {
      return ((Integer) patchProxyResult.result).intValue();
    }
    return cache.maxSize();
  }

  @Override public void put(String key, Bitmap bitmap) {
    if (PatchProxy.proxy(new Object[]{key, bitmap}, this, changeQuickRedirect, false, 2229, new Class[]{String.class, Bitmap.class}, Void.TYPE).isSupported) {
      return;
    }
    if (key == null || bitmap == null) {
      throw new NullPointerException("key == null || bitmap == null");
    }

    int sizedBitmap = CacheSizes.sizeOf(bitmap);
    // A bitmap larger than the whole budget is not stored, and any older entry under the key is
    // dropped, so get(key) then returns null rather than the earlier bitmap; e.g. budget 100 and
    // size 120 removes the key.
    if (sizedBitmap > maxSize()) {
      cache.remove(key);
      return;
    }
    cache.put(key, new SizedBitmap(bitmap, sizedBitmap));
  }

  @Override public Bitmap get(String key) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 2228, new Class[]{String.class}, Bitmap.class);
    if (patchProxyResult.isSupported) {
      return (Bitmap) patchProxyResult.result;
    }
    SizedBitmap sizedBitmap = cache.get(key);
    return sizedBitmap != null ? sizedBitmap.bitmap : null;
  }

  @Override public int size() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2230, new Class[0], Integer.TYPE);
    if (patchProxyResult.isSupported) {
      return ((Integer) patchProxyResult.result).intValue();
    }
    // Sum of the stored sizes, in the same units as maxSize, not the number of entries.
    return cache.size();
  }
}
