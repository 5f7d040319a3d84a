/*
 * Builds content URIs for local files through androidx FileProvider, using an authority formed
 * from the app's package name; null or empty input returns null.
 */
package com.bilibili.droid;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

public class UriCompatUtils {
    public static Uri fromFile(Context context, String path) {
        if(TextUtils.isEmpty(path))
            return null;
        return fromFile(context,new File(path));
    }

    public static Uri fromFile(Context context, File file) {
        if(context==null || file==null){
            return null;
        }
        // For package com.foo.app the authority is com.foo.app.fileprovider, which must match a
        // provider declared for the app covering this file, or getUriForFile throws.
        return FileProvider.getUriForFile(context, context.getPackageName()+".fileprovider", file);
    }
}
