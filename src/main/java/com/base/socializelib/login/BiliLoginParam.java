package com.base.socializelib.login;

import com.base.socializelib.config.SocializeMedia;

public class BiliLoginParam extends BaseLoginParam {
    private final String suBid;
    private final String appKey;

    public BiliLoginParam(String suBid, String appKey) {
        super(SocializeMedia.BILI);
        this.suBid = suBid;
        this.appKey = appKey;
    }

    public String getSuBid() {
        return suBid;
    }

    public String getAppKey() {
        return appKey;
    }
}
