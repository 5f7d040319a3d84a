package com.base.socializelib.ui;

import android.content.Context;
import android.os.Bundle;

import com.base.socializelib.config.SocializeMedia;
import com.base.socializelib.interfcace.ILoginListener;

public class BiliLoginAssistActivity extends LoginAssistActivity {
    public static void start(Context context, String suBid, String appKey, ILoginListener listener) {
        Bundle b = new Bundle();
        b.putString("sub_id", suBid);
        b.putString("app_key", appKey);
        start(context, BiliLoginAssistActivity.class, b, listener);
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
