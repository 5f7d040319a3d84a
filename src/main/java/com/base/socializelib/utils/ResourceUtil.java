package com.base.socializelib.utils;

import android.content.Context;

public class ResourceUtil {
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
