package com.base.socializelib.login;

import com.base.socializelib.config.SocializeMedia;

public class QQLoginParam extends BaseLoginParam {
    private final String appId;

    public QQLoginParam(String appId) {
        super(SocializeMedia.QQ);
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
