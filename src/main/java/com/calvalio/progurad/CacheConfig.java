package com.calvalio.progurad;

/** Sizes of the in-memory caches: an eighth of the heap by default. */
public class CacheConfig {
    private static final CacheConfig INSTANCE = new CacheConfig();
    private int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);

    public static CacheConfig getInstance() {
        return INSTANCE;
    }

    public int getMemoryCacheSize() {
        return memoryCacheSize;
    }
}
