package com.base.baseconnnect;

public interface OaidCallback {
    void callback(String oaid);
}
