package com.gs.push.core;

import android.app.NotificationManager;
import android.content.Context;

public class PushAuthHelper {
    public static boolean isNotifyEnabled(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return nm != null && nm.areNotificationsEnabled();
    }
}
