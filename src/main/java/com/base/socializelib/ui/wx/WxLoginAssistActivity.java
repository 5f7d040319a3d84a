package com.base.socializelib.ui.wx;

import android.content.Context;
import android.os.Bundle;

import com.base.socializelib.config.SocializeMedia;
import com.base.socializelib.interfcace.ILoginListener;
import com.base.socializelib.ui.LoginAssistActivity;

public class WxLoginAssistActivity extends LoginAssistActivity {
    public static void start(Context context, String appId, ILoginListener listener) {
        Bundle b = new Bundle();
        b.putString("app_id", appId);
        start(context, WxLoginAssistActivity.class, b, listener);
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
