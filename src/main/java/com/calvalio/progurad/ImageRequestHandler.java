package com.calvalio.progurad;

import android.graphics.Bitmap;

import com.base.imageloader.ImageLoader;

import java.io.IOException;

import okio.Source;

/** Loads the images of the requests it can handle, as a bitmap or as a source to decode. */
public abstract class ImageRequestHandler {
    public abstract boolean canHandleRequest(ImageRequest request);

    public abstract Result load(ImageRequest request, int policy) throws IOException;

    public static class Result {
        public final Bitmap bitmap;
        public final Source source;
        public final ImageLoader.LoadedFrom loadedFrom;
        public final int exifOrientation;

        public Result(Bitmap bitmap, Source source, ImageLoader.LoadedFrom loadedFrom, int exifOrientation) {
            this.bitmap = bitmap;
            this.source = source;
            this.loadedFrom = loadedFrom;
            this.exifOrientation = exifOrientation;
        }
    }
}
