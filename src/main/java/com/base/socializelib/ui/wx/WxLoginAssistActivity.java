package com.base.socializelib.ui.wx;

import android.content.Context;

import com.base.socializelib.config.SocializeMedia;
import com.base.socializelib.interfcace.ILoginListener;
import com.base.socializelib.ui.LoginAssistActivity;

public class WxLoginAssistActivity extends LoginAssistActivity {
    public static void start(Context context, String appId, ILoginListener listener) {
        start(context, WxLoginAssistActivity.class, listener, "app_id", appId);
    }

    @Override
    protected String type() {
        return SocializeMedia.WEIXIN;
    }

    @Override
    protected String platformPackage() {
        return "com.tencent.mm";
    }
}
