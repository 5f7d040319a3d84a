/*
 * Serves http URLs through java.net by opening OkHttp-backed connections. The client comes from
 * UrlHandler, which is either the one given or a newly built global client.
 */
package com.bilibili.lib.okhttp;

import com.bilibili.lib.okhttp.huc.OkHttpURLConnection;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

import okhttp3.OkHttpClient;

final class HttpHandler extends UrlHandler {
    HttpHandler(OkHttpClient client) {
        super(client);
    }

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        return new OkHttpURLConnection(url, getOkHttpClient());
    }

    @Override
    protected URLConnection openConnection(URL url, Proxy proxy) throws IOException {
        // A per-call proxy gets its own client derived from the base client, so the base client
        // itself is left unchanged.
        OkHttpClient client = getOkHttpClient().newBuilder().proxy(proxy).build();
        return new OkHttpURLConnection(url, client);
    }

    @Override
    protected int getDefaultPort() {
        return 80;
    }
}
