package com.base.socializelib.share;

import java.util.ArrayList;
import java.util.List;

/**
 * What the share window shows: its title and cancel text, the platforms in order, and each
 * platform's icon URL and label.
 */
public class SharePanel {
    private String pageTitleText, pageCancelText;
    private List<String> mPlatform = new ArrayList<>();
    private String wxBt, wxTitle, wxcBt, wxcTitle, qqBt, qqTitle, qqZoneBt, qqZoneTitle, sinaBt, sinaTitle, taptapBt, taptapTitle, dtBt, dtTitle;

    public SharePanel withPageTitleText(String text) { pageTitleText = text; return this; }
    public SharePanel withPageCancleText(String text) { pageCancelText = text; return this; }
    public String getPageTitleText() { return pageTitleText; }
    public String getPageCancelText() { return pageCancelText; }
    public void setPlatform(List<String> platforms) { mPlatform = platforms == null ? new ArrayList<String>() : platforms; }
    public List<String> getmPlatform() { return mPlatform; }

    public void setWeiXinImageAndTitle(String icon, String title) { wxBt = icon; wxTitle = title; }
    public void setWeiXinCicleImageAndTitle(String icon, String title) { wxcBt = icon; wxcTitle = title; }
    public void setQQImageAndTitle(String icon, String title) { qqBt = icon; qqTitle = title; }
    public void setQQZoneImageAndTitle(String icon, String title) { qqZoneBt = icon; qqZoneTitle = title; }
    public void setSinaImageAndTitle(String icon, String title) { sinaBt = icon; sinaTitle = title; }
    public void setTapTapImageAndTitle(String icon, String title) { taptapBt = icon; taptapTitle = title; }
    public void setDynamicImageAndTitle(String icon, String title) { dtBt = icon; dtTitle = title; }

    public String getWxBt() { return wxBt; }
    public String getWxTitle() { return wxTitle; }
    public String getWxcBt() { return wxcBt; }
    public String getWxcTitle() { return wxcTitle; }
    public String getQqBt() { return qqBt; }
    public String getQqTitle() { return qqTitle; }
    public String getQqZoneBt() { return qqZoneBt; }
    public String getQqZoneTitle() { return qqZoneTitle; }
    public String getSinaBt() { return sinaBt; }
    public String getSinaTitle() { return sinaTitle; }
    public String getTaptapBt() { return taptapBt; }
    public String getTaptapTitle() { return taptapTitle; }
    public String getDtBt() { return dtBt; }
    public String getDtTitle() { return dtTitle; }
}
