package com.base.socializelib.ui.qq;

import android.content.Context;
import android.os.Bundle;

import com.base.socializelib.config.SocializeMedia;
import com.base.socializelib.interfcace.ILoginListener;
import com.base.socializelib.ui.LoginAssistActivity;

public class QQLoginAssistActivity extends LoginAssistActivity {
    public static void start(Context context, String appId, ILoginListener listener) {
        Bundle b = new Bundle();
        b.putString("app_id", appId);
        start(context, QQLoginAssistActivity.class, b, listener);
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
