/*
 * Requests portrait orientation for an activity, but skips the call on API levels 26 and 27 so the
 * activity keeps its current orientation there.
 */
package com.bilibili.droid;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;

public class Target28Compat {
    public static void setScreenPortraitWithoutAndroidO(Activity activity) {
        // Android 8.0 / 8.1 不设置方向
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O ||
                android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O_MR1) {
            return;
        }
        activity.setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }
}
