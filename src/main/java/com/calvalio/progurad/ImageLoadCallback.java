package com.calvalio.progurad;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.base.imageloader.ImageLoader;

/** An image load's outcome; onLoaded/onError for loads into a view, the BitmapTarget calls otherwise. */
public abstract class ImageLoadCallback implements BitmapTarget {
    public void onLoaded(Bitmap bitmap) {
    }

    public void onError(Exception e) {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
