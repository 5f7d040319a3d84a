package com.base.commonlib.udid;

/**
 * The stored device id and when it was made.
 */
public class IdEnv {
    public String udid;
    public long createTime;

    public IdEnv(String udid, long createTime) {
        this.udid = udid;
        this.createTime = createTime;
    }
}
