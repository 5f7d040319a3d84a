package com.calvalio.progurad;

import android.net.Uri;

/** One image to load, by its uri. */
public class ImageRequest {
    public final Uri uri;

    public ImageRequest(Uri uri) {
        this.uri = uri;
    }
}
