package com.calvalio.progurad;

import android.content.Context;
import android.os.StatFs;

import java.io.File;

public class CacheUtils {
    public static File createDefaultCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "http-image-cache");
        dir.mkdirs();
        return dir;
    }

    /** 2% of the disk, between 5MB and 50MB. */
    public static long calculateDiskCacheSize(File dir) {
        long size = 5L * 1024 * 1024;
        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            size = statFs.getBlockCountLong() * statFs.getBlockSizeLong() / 50;
        } catch (IllegalArgumentException ignored) {
        }
        return Math.max(Math.min(size, 50L * 1024 * 1024), 5L * 1024 * 1024);
    }
}
