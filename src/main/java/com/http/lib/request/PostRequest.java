package com.http.lib.request;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/** A POST: the request body if set, else the params as a form. */
public class PostRequest extends Request {
    public PostRequest(String baseUrl) {
        super("POST", Collections.singletonList(baseUrl));
    }

    public PostRequest(String... baseUrls) {
        super("POST", Arrays.asList(baseUrls));
    }

    public PostRequest(List<String> baseUrls) {
        super("POST", baseUrls);
    }

    public PostRequest(int failureMode, String... baseUrls) {
        this(baseUrls);
    }

    public PostRequest(int failureMode, List<String> baseUrls) {
        this(baseUrls);
    }

    @Override
    public RequestBody generateRequestBody() {
        if (requestBody != null) {
            return requestBody;
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            form.add(e.getKey(), String.valueOf(e.getValue()));
        }
        return form.build();
    }
}
