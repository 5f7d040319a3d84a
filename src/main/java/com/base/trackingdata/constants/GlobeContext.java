/*
 * Static holder for the SDK's application Context; reading it before setGlobeContext throws
 * NullPointerException.
 */
package com.base.trackingdata.constants;

import android.content.Context;

public class GlobeContext {

    public static Context globeContext;

    /**
     * 获取唯一的Context，该Context实例对应的是Application
     */
    public static Context getGlobeContext() {
        if(null == globeContext) {
            throw new NullPointerException("context is null, you need init sdk first");
        } else {
            return globeContext;
        }
    }

    public static void setGlobeContext(Context context) {
        // Keeps the application context rather than the one passed in, such as an Activity.
        globeContext = context.getApplicationContext();
    }
}
