package com.base.socializelib.handler;

import android.content.Context;
import android.text.TextUtils;

import com.base.socializelib.config.PlatformConfig;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.config.SocializeMedia;

import java.util.Map;

public class WxLoginHandler {
    private final Context context;
    private final SocializeConfig config;

    public WxLoginHandler(Context context, SocializeConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * WeChat login needs a configured app id and the WeChat app.
     */
    public boolean isSupportWeCha() {
        Map<String, String> info = config.getPlatformConfig().getPlatformDevInfo(SocializeMedia.WEIXIN);
        if (info == null || TextUtils.isEmpty(info.get(PlatformConfig.APP_ID))) return false;
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
