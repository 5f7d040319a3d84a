package com.calvalio.progurad;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A renderer for bitmaps.
 */
public interface BitmapRenderer {

    /**
     * draw the bitmap to the canvas.
     *
     * @param canvas a {@link Canvas} instance that can be used to draw
     * @param source {@link Bitmap} instance that need to be rendered
     */
    void drawTo(Canvas canvas, Bitmap source);

    /**
     * apply alpha to the bitmap
     *
     * @param source {@link Bitmap} instance
     * @param alpha the alpha value
     * @return the resulting bitmap
     */
    Bitmap applyAlpha(Bitmap source, float alpha);

    /**
     * get the scale of the bitmap render
     */
    float getScale();

    /**
     * get the config of the bitmap
     *
     * @return {@link Bitmap.Config} instance
     */
    Bitmap.Config getConfig();

    /**
     * free the bitmap.
     */
    void destroy();

    /**
     * check the bitmap in memory is free
     *
     * @return true if recycled, false otherwise
     */
    boolean isRecycled();

}
