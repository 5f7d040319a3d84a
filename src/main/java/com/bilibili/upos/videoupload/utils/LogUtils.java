/*
 * Thin static wrappers that send upload log lines to BLog, under a fixed tag unless the caller
 * gives one.
 */
package com.bilibili.upos.videoupload.utils;

import com.bilibili.upos.videoupload.UploadTaskInfo;

import tv.danmaku.android.log.BLog;

public class LogUtils {
    private static final String TAG = "@VideoUpload@";

    private static final boolean DEBUG = false;

    /**
     * Builds lines like "sign:1.0---msg---UploadTaskInfo:<simple info>". When taskInfo is null,
     * the UploadTaskInfo suffix is left out.
     */
    public static void logInfo(String msg, UploadTaskInfo taskInfo, double sign) {
        BLog.i(TAG, "sign:" + sign + "---" + msg + (taskInfo == null ? "" : ("---UploadTaskInfo:" + taskInfo.getSimpleInfo())));
    }

    public static void logInfo(String msg) {
        BLog.i(TAG, msg);
    }

    public static void logInfo(String tag, String msg) {
        BLog.i(tag, msg);
    }

    public static void logError(String msg) {
        BLog.e(TAG, msg);
    }

    public static void logError(String tag, String msg) {
        BLog.e(tag, msg);
    }

    public static void logDebug(String msg) {

    }

    public static void logDebug(String tag, String msg) {

    }
}
