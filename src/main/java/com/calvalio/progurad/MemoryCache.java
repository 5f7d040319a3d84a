package com.calvalio.progurad;

import android.graphics.Bitmap;

/** Bitmaps kept in memory by key, within maxSize() bytes. */
public interface MemoryCache {
    Bitmap get(String key);

    void put(String key, Bitmap bitmap);

    int size();

    int maxSize();
}
