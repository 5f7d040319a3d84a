package com.calvalio.progurad;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

public class CacheSizes {
    /** A seventh of the app's memory class. */
    public static int computeMaxSize(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return (int) (1024L * 1024L * am.getMemoryClass() / 7);
    }

    public static int sizeOf(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }
}
