package com.base.socializelib.login;

import com.base.socializelib.config.SocializeMedia;

/**
 * Apple sign-in through its web page.
 */
public class AppLoginParam extends BaseLoginParam {
    private final String client_id;
    private final String redirect_uri;

    public AppLoginParam(String client_id, String redirect_uri) {
        super(SocializeMedia.APPLE);
        this.client_id = client_id;
        this.redirect_uri = redirect_uri;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getRedirect_uri() {
        return redirect_uri;
    }
}
