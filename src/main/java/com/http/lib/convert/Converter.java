package com.http.lib.convert;

import okhttp3.Response;

/** Turns a response into the callback's result; runs on the worker thread. */
public interface Converter<T> {
    T convertResponse(Response response);
}
