/*
 * Converts density-independent pixels to pixels using the system display density.
 */
package com.calvalio.progurad;

import android.content.res.Resources;

/**
 * density utils
 */
public final class DensityUtils {
    /**
     * dp to px
     */
    public static int dpToPx(final float dp) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest, for example 10 dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28.
        return (int) (dp * scale + 0.5f);
    }
}
