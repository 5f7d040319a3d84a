package com.calvalio.base.model;

import java.util.List;

public class CookieBean {
    public CookieInfo cookie_info;

    public static class CookieInfo {
        public List<Cookie> cookies;
        public List<String> domains;
    }

    public static class Cookie {
        public String name;
        public String value;
        public int http_only;
        public long expires;
    }
}
