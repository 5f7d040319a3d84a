package com.bilibili.star.bili;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

/**
 * Helpers of the shell.
 */
public class BiliUtils {
    /** Shows msg as a toast over the game, in debuggable builds only. */
    public static void makeToastDebug(final String msg) {
        final Activity act = UnityPlayer.currentActivity;
        if (act == null || (act.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            return;
        }
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
