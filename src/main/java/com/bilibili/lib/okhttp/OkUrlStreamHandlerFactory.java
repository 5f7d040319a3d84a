/*
 * Maps the http and https schemes to OkHttp-backed stream handlers. Each handler shares the client
 * given here, or uses the global client when none was given.
 */
package com.bilibili.lib.okhttp;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

import okhttp3.OkHttpClient;

public final class OkUrlStreamHandlerFactory implements URLStreamHandlerFactory {
    private final OkHttpClient client;

    public OkUrlStreamHandlerFactory() {
        this.client = null;
    }

    public OkUrlStreamHandlerFactory(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {
        if ("http".equals(protocol)) {
            return new HttpHandler(client);
        }
        if ("https".equals(protocol)) {
            return new HttpsHandler(client);
        }
        // Null tells java.net to use its built-in handler for any other protocol.
        return null;
    }
}
