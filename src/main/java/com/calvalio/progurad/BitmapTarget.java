package com.calvalio.progurad;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.base.imageloader.ImageLoader;

public interface BitmapTarget {
    void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from);

    void onBitmapFailed(Exception e, Drawable errorDrawable);

    void onPrepareLoad(Drawable placeHolderDrawable);
}
