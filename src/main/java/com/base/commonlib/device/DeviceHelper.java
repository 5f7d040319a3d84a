package com.base.commonlib.device;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceHelper {
    public static boolean checkHasPermission(Context context, String permission) {
        try {
            return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable e) {
            return false;
        }
    }
}
