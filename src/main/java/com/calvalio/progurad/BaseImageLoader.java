package com.calvalio.progurad;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.InputStream;

/** A request handler reading the request's uri through the content resolver. */
public abstract class BaseImageLoader extends ImageRequestHandler {
    public final Context context;

    public BaseImageLoader(Context context) {
        this.context = context;
    }

    public InputStream getInputStream(ImageRequest request) throws FileNotFoundException {
        return context.getContentResolver().openInputStream(request.uri);
    }
}
