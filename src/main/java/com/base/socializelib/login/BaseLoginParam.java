package com.base.socializelib.login;

/**
 * Which platform to log in with; the type is a SocializeMedia key.
 */
public abstract class BaseLoginParam {
    private final String type;

    protected BaseLoginParam(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
