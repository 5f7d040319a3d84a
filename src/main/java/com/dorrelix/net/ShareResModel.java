package com.dorrelix.net;

/** The game's share setup from /api/client/share: panel texts, platform order and each platform's app. */
public class ShareResModel {
    public int code;
    public String share_title;
    public String share_cancel_content;
    /** Platforms in panel order, comma separated: bili, wechat, qq, qqzone, weibo, friendcircle, taptap. */
    public String channel_seq;
    public Channel bili_content, qq_content, qqzone_content, wechat_content, friendcircle_content, weibo_content, taptap_content;

    public static class Channel {
        public String channel_app_id;
        public String channel_icon;
        public String channel_name;

        public String getChannel_app_id() {
            return channel_app_id;
        }

        public String getChannel_icon() {
            return channel_icon;
        }

        public String getChannel_name() {
            return channel_name;
        }
    }

    public int getCode() {
        return code;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_cancel_content() {
        return share_cancel_content;
    }

    public String getChannel_seq() {
        return channel_seq;
    }

    public Channel getBili_content() {
        return bili_content;
    }

    public Channel getQq_content() {
        return qq_content;
    }

    public Channel getQqzone_content() {
        return qqzone_content;
    }

    public Channel getWechat_content() {
        return wechat_content;
    }

    public Channel getFriendcircle_content() {
        return friendcircle_content;
    }

    public Channel getWeibo_content() {
        return weibo_content;
    }

    public Channel getTaptap_content() {
        return taptap_content;
    }
}
