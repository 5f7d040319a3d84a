package com.base.socializelib.ui;

import android.content.Context;

import com.base.socializelib.config.SocializeMedia;
import com.base.socializelib.interfcace.ILoginListener;

public class BiliLoginAssistActivity extends LoginAssistActivity {
    public static void start(Context context, String suBid, String appKey, ILoginListener listener) {
        start(context, BiliLoginAssistActivity.class, listener, "sub_id", suBid, "app_key", appKey);
    }

    @Override
    protected String type() {
        return SocializeMedia.BILI;
    }

    @Override
    protected String platformPackage() {
        return "tv.danmaku.bili";
    }
}
