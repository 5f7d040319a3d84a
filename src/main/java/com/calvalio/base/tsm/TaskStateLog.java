/*
 * Prints Log.d lines only while debugEnabled is set; log passes the fixed tag TASK_STATE_MACHINE
 * to logWithTag, which takes any tag.
 */
package com.calvalio.base.tsm;

import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 日志
 */

public class TaskStateLog {

    /**
     * 是否开启debug模式
     */
    public static boolean debugEnabled;
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * debug才打印日志
     */

    public static void log(String log) {
        if (PatchProxy.proxy(new Object[]{log}, null, changeQuickRedirect, true, 13235, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        logWithTag("TASK_STATE_MACHINE", log);
    }

    public static void logWithTag(String tag, String log) {
        // debugEnabled stays false until a caller sets it, so by default nothing prints; a proxy
        // result reporting isSupported also skips printing.
        if (!PatchProxy.proxy(new Object[]{tag, log}, null, changeQuickRedirect, true, 13236, new Class[]{String.class, String.class}, Void.TYPE).isSupported && debugEnabled) {
            Log.d(tag, log);
        }
    }

}
