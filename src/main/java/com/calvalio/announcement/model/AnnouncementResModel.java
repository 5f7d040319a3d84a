package com.calvalio.announcement.model;

import java.util.List;

/**
 * Answer of the notice list: code "0" carries data, any other code a msg.
 */
public class AnnouncementResModel {
    public String code;
    public String msg;
    public String request_id;
    public AnnouncementData data;

    public class AnnouncementData {
        /** At most this many notices are shown at once. */
        public int show_limit_num;
        public List<AnnouncementDetailData> notices;
    }

    public static class AnnouncementDetailData {
        public String notice_id;
        public String title;
        /** "1" text, "2" image, "3" web page. */
        public String template_type;
        /** 1 every time, 2 once a day, 3 only once. */
        public int show_rule;
        /** 1: a tap outside the pager closes a single notice. */
        public int dismiss_by_overlay;
        public boolean localShow = true;
        public AnnouncementContentData template_src;
    }

    public static class AnnouncementContentData {
        public String text;
        public String url;
        public String pic_url;
        public String pic_redirect_url;
        public String redirect_view_by;
        public String pic_redirect_url_without_bili;
        public String redirect_view_by_without_bili;
    }
}
