/*
 * Lists the platforms a share can target, each wrapping the SocializeMedia string that
 * SocializeAPI compares and passes to handlers.
 */
package com.base.socializelib.config;

public enum SharePlatform {

    TAPTAP(SocializeMedia.TAPTAP),//taptap平台
    QQ(SocializeMedia.QQ),//qq好友平台
    QQ_ZONE(SocializeMedia.QZONE),//qq空间平台
    WEIXIN(SocializeMedia.WEIXIN), //微信平台
    WEIXIN_CIRCL(SocializeMedia.WEIXIN_CIRCL),//朋友圈
    SINA(SocializeMedia.SINA),//新浪平台
    DYNAMIC(SocializeMedia.DYNAMIC);//动态平台


    /**
     * Holds the SocializeMedia string, which can differ from the constant name: QQ_ZONE holds
     * QZONE.
     */
    public final String platform;

    SharePlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }
}
