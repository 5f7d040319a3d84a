package com.http.lib;

import okhttp3.OkHttpClient;

/** A named client setup; requests pick one by setHttpClientTag, the one without a name otherwise. */
public interface ClientConfig {
    String getName();

    OkHttpClient getHttpClient();
}
