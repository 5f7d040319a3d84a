package com.base.redirect;

import java.util.Map;

/**
 * One redirect target: how to open it (type), where (url) and the extras handed on.
 */
public class RedirectModel {
    public String type;
    public String url;
    public Map<String, Object> extra;

    public RedirectModel(String type, String url, Map<String, Object> extra) {
        this.type = type;
        this.url = url;
        this.extra = extra;
    }
}
