/*
 * Base for the scheme handlers; it gives them the stored client or, when that is null, a new
 * client from OkHttpClientWrapper for each connection opened.
 */
package com.bilibili.lib.okhttp;

import java.net.URLStreamHandler;

import okhttp3.OkHttpClient;

abstract class UrlHandler extends URLStreamHandler {
    private final OkHttpClient client;

    UrlHandler(OkHttpClient client) {
        this.client = client;
    }

    OkHttpClient getOkHttpClient() {
        return client == null ? OkHttpClientWrapper.get() : client;
    }
}
