/*
 * Serves images from local files. It accepts only requests whose URI uses the file scheme and
 * reads the EXIF orientation tag from the file's path. It then opens the image through the base
 * class and returns it as an Okio source marked as loaded from disk, together with that
 * orientation.
 */
package com.calvalio.progurad;

import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.imageloader.ImageLoader;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;

import okio.Okio;

public class ExifImageLoader
extends BaseImageLoader {
    /**
     * Redirect handle passed to every PatchProxy.proxy call below; when the proxy reports a call
     * as supported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ExifImageLoader(Context context) {
        super(context);
    }

    @Override
    public boolean canHandleRequest(ImageRequest request) {
        PatchProxyResult syncCallback = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 2168, new Class[]{ImageRequest.class}, Boolean.TYPE);
        if (syncCallback.isSupported) {
            return ((Boolean)syncCallback.result).booleanValue();
        }
        // Only an exact lowercase "file" scheme passes; content and http URIs fail, and so does a
        // URI with no scheme, since getScheme then returns null.
        return "file".equals(request.uri.getScheme());
    }

    @Override
    public ImageRequestHandler.Result load(ImageRequest request, int policy) throws IOException {
        PatchProxyResult syncCallback = PatchProxy.proxy(new Object[]{request, new Integer(policy)}, this, changeQuickRedirect, false, 2169, new Class[]{ImageRequest.class, Integer.TYPE}, ImageRequestHandler.Result.class);
        if (syncCallback.isSupported) {
            return (ImageRequestHandler.Result)syncCallback.result;
        }
        // Orientation is read before the stream is opened, so an unreadable file throws
        // IOException before there is a stream to leave open.
        int exifOrientation = ExifImageLoader.getExifOrientation(request.uri);
        InputStream inputStream = this.getInputStream(request);
        return new ImageRequestHandler.Result(null, Okio.source(inputStream), ImageLoader.LoadedFrom.DISK, exifOrientation);
    }

    public static int getExifOrientation(Uri uri) throws IOException {
        PatchProxyResult syncCallback = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 2167, new Class[]{Uri.class}, Integer.TYPE);
        if (syncCallback.isSupported) {
            return (Integer)syncCallback.result;
        }
        ExifInterface exifInterface = new ExifInterface(uri.getPath());
        // 1 is the EXIF value for normal orientation and is returned when the tag is absent.
        return exifInterface.getAttributeInt("Orientation", 1);
    }
}
