package com.base.socializelib.share.shareparam;

public abstract class BaseShareParam {
    protected String title;
    protected String content;
    protected String targetUrl;

    protected BaseShareParam(String title, String content, String targetUrl) {
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
    }

    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getTargetUrl() { return targetUrl; }
}
