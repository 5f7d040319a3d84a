package com.base.socializelib.login;

import com.base.socializelib.config.SocializeMedia;

public class WeChatLoginParam extends BaseLoginParam {
    private final String appId;

    public WeChatLoginParam(String appId) {
        super(SocializeMedia.WEIXIN);
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
