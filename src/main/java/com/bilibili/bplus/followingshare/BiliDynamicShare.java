package com.bilibili.bplus.followingshare;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Share to the following feed of the video app: whether that app takes the share, and where a
 * failed share is reported.
 */
public class BiliDynamicShare {
    private static final BiliDynamicShare INSTANCE = new BiliDynamicShare();

    public static BiliDynamicShare getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportShare(Context context) {
        Intent intent = new Intent("tv.danmaku.bili.intent.action.FOLLOWING_SHARE").setPackage("tv.danmaku.bili");
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public void onShareFailed(int code, String message) {
        Log.w("BiliDynamicShare", "share failed " + code + ": " + message);
    }
}
