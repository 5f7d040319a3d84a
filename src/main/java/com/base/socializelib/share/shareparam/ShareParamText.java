package com.base.socializelib.share.shareparam;

public class ShareParamText extends BaseShareParam {
    public ShareParamText(String title, String content) {
        super(title, content, null);
    }
}
