package com.base.socializelib.share.shareparam;

public class ShareParamWebPage extends BaseShareParam {
    private ShareImage thumb;

    public ShareParamWebPage(String title, String content, String targetUrl) {
        super(title, content, targetUrl);
    }

    public ShareImage getThumb() { return thumb; }
    public void setThumb(ShareImage thumb) { this.thumb = thumb; }
}
