/*
 * Plain holder for a cookie fetch response: a request id, an integer status code, the CookieBean
 * payload and a long timestamp. It has a getter and setter per field and a toString that prints
 * all four.
 */
package com.calvalio.base.model;

/**
 * 说明： 获取cookie返回
 */
public class CookieBeanResp {

    public String request_id;
    public int code;
    public CookieBean data;
    public long ts;

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public CookieBean getData() {
        return data;
    }

    public void setData(CookieBean data) {
        this.data = data;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    @Override
    public String toString() {
        // data is appended via its own toString, so a null payload prints as the text null.
        return "CookieBeanResp{" +
                "request_id='" + request_id + '\'' +
                ", code=" + code +
                ", data=" + data +
                ", ts=" + ts +
                '}';
    }
}
