package com.calvalio.apple.model;

import com.calvalio.base.model.BaseResModel;

/**
 * Third-party login config: the web client id and the redirect url of the sign-in page.
 */
public class AppleConfigResModel extends BaseResModel {
    public String apple_web_client_id;
    public String redirect_url;
}
