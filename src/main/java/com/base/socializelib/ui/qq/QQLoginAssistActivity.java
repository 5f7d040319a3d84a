package com.base.socializelib.ui.qq;

import android.content.Context;

import com.base.socializelib.config.SocializeMedia;
import com.base.socializelib.interfcace.ILoginListener;
import com.base.socializelib.ui.LoginAssistActivity;

public class QQLoginAssistActivity extends LoginAssistActivity {
    public static void start(Context context, String appId, ILoginListener listener) {
        start(context, QQLoginAssistActivity.class, listener, "app_id", appId);
    }

    @Override
    protected String type() {
        return SocializeMedia.QQ;
    }

    @Override
    protected String platformPackage() {
        return "com.tencent.mobileqq";
    }
}
