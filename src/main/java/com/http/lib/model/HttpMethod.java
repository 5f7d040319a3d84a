package com.http.lib.model;

public enum HttpMethod {
    GET, POST;

    public String getMethod() {
        return name();
    }
}
