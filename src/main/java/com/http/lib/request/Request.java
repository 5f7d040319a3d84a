package com.http.lib.request;

import com.http.lib.HttpClientUtils;
import com.http.lib.callback.Callback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request over a list of base urls (lines): a failed line hands over to the next one, up to
 * maxSwitchTimes switches; with a probe path, a line is first checked with a HEAD request.
 */
public class Request {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();
    protected final String method;
    protected final List<String> baseUrls;
    protected String requestPath = "";
    protected final Map<String, Object> params = new LinkedHashMap<>();
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected RequestBody requestBody;
    protected long timeout;
    protected int maxSwitchTimes = -1;
    protected String probePath;
    protected String httpClientTag;
    private int line;

    public Request(String method, List<String> baseUrls) {
        this.method = method;
        this.baseUrls = new ArrayList<>(baseUrls);
    }

    public Request setRequestPath(String requestPath) {
        this.requestPath = requestPath == null ? "" : requestPath;
        return this;
    }

    public Request setParams(Map<String, ?> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public Request setParams(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Request setHeaders(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public Request removeHeader(String key) {
        headers.remove(key);
        return this;
    }

    public Request setRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    /** Whole-call timeout in seconds; 0 keeps the client's. */
    public Request setTimeout(long seconds) {
        this.timeout = seconds;
        return this;
    }

    public Request setMaxSwitchTimes(int maxSwitchTimes) {
        this.maxSwitchTimes = maxSwitchTimes;
        return this;
    }

    public Request setProbePath(String probePath) {
        this.probePath = probePath;
        return this;
    }

    public Request setHttpClientTag(String httpClientTag) {
        this.httpClientTag = httpClientTag;
        return this;
    }

    /** The body to send; null for GET. */
    public RequestBody generateRequestBody() {
        return requestBody;
    }

    /** The okhttp request for the current line. */
    public okhttp3.Request generateRequest(RequestBody body) {
        HttpUrl.Builder url = HttpUrl.get(join(baseUrls.get(line), requestPath)).newBuilder();
        if (body == null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                url.addQueryParameter(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url.build()).method(method, body);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getValue() != null) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        return builder.build();
    }

    private static String join(String base, String path) {
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        return base.endsWith("/") || path.startsWith("/") || path.isEmpty() ? base + path : base + "/" + path;
    }

    private OkHttpClient client() {
        OkHttpClient client = HttpClientUtils.getInstance().client(httpClientTag);
        return timeout > 0 ? client.newBuilder().callTimeout(timeout, TimeUnit.SECONDS).build() : client;
    }

    public void execute(final Callback<?> cb) {
        final Callback<Object> callback = (Callback<Object>) cb;
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onStart();
                }
            });
        }
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                call(callback);
            }
        });
    }

    private void call(final Callback<Object> callback) {
        OkHttpClient client = client();
        int switches = maxSwitchTimes < 0 ? baseUrls.size() - 1 : Math.min(maxSwitchTimes, baseUrls.size() - 1);
        okhttp3.Request request = null;
        Throwable error = null;
        Response response = null;
        for (int i = 0; i <= switches; i++) {
            line = i;
            try {
                if (i > 0 && probePath != null && !probe(client)) {
                    continue;
                }
                request = generateRequest(generateRequestBody());
                response = client.newCall(request).execute();
                break;
            } catch (IOException | IllegalArgumentException e) {
                error = e;
            }
        }
        final okhttp3.Request sent = request;
        if (response == null) {
            fail(callback, sent, HttpException.handleException(error != null ? error : new IOException("no line available")));
            return;
        }
        if (line > 0 && callback != null) {
            final List<String> lines = new ArrayList<>(baseUrls);
            lines.add(0, lines.remove(line));
            post(new Runnable() {
                @Override
                public void run() {
                    callback.switchLines(lines, SwitchState.SWITCHED);
                }
            });
        }
        try {
            if (!response.isSuccessful()) {
                throw new HttpException(new Throwable("state code error:" + response.code()), "network error", response.code());
            }
            final Object result = callback == null ? null : callback.convertResponse(response);
            if (callback != null) {
                callback.onSuccessAsync(sent, result);
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(sent, result);
                        callback.onFinish();
                    }
                });
            }
        } catch (Throwable e) {
            fail(callback, sent, HttpException.handleException(e));
        } finally {
            response.close();
        }
    }

    private boolean probe(OkHttpClient client) throws IOException {
        okhttp3.Request head = new okhttp3.Request.Builder().head().url(join(baseUrls.get(line), probePath)).build();
        try (Response r = client.newCall(head).execute()) {
            return r.isSuccessful();
        }
    }

    private void fail(final Callback<Object> callback, final okhttp3.Request request, final HttpException e) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(request, e);
                    callback.onFinish();
                }
            });
        }
    }

    private static void post(Runnable r) {
        HttpClientUtils.getInstance().getDelivery().post(r);
    }
}
