package com.obratix.android.model;

import java.io.Serializable;

/** A solved captcha sent along with a request: its content (JSON or code), type and token. */
public class CaptchModel implements Serializable {
    public String content;
    public String captcha_type;
    public String ctoken;

    public CaptchModel(String content, String captchaType) {
        this.content = content;
        this.captcha_type = captchaType;
    }

    public String getCtoken() {
        return ctoken;
    }

    public void setCaptcha_type(String captchaType) {
        this.captcha_type = captchaType;
    }
}
