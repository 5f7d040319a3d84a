package com.bilibili.lib.okhttp.huc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;

/**
 * HttpURLConnection carried out by an OkHttp call. The request body is buffered and sent on
 * connect.
 */
public class OkHttpURLConnection extends HttpURLConnection {
    private final OkHttpClient client;
    private final Headers.Builder requestHeaders = new Headers.Builder();
    private ByteArrayOutputStream body;
    Response response;

    public OkHttpURLConnection(URL url, OkHttpClient client) {
        super(url);
        this.client = client;
    }

    @Override
    public void connect() throws IOException {
        if (response != null) {
            return;
        }
        OkHttpClient c = client.newBuilder().followRedirects(getInstanceFollowRedirects())
                .connectTimeout(getConnectTimeout(), java.util.concurrent.TimeUnit.MILLISECONDS)
                .readTimeout(getReadTimeout(), java.util.concurrent.TimeUnit.MILLISECONDS).build();
        RequestBody rb = null;
        if (HttpMethod.permitsRequestBody(method) && (body != null || HttpMethod.requiresRequestBody(method))) {
            String type = requestHeaders.get("Content-Type");
            rb = RequestBody.create(body == null ? new byte[0] : body.toByteArray(), type == null ? null : MediaType.parse(type));
        }
        response = c.newCall(new Request.Builder().url(url).headers(requestHeaders.build()).method(method, rb).build()).execute();
        responseCode = response.code();
        responseMessage = response.message();
        connected = true;
    }

    @Override
    public int getResponseCode() throws IOException {
        connect();
        return responseCode;
    }

    @Override
    public void disconnect() {
        if (response != null) {
            response.close();
        }
    }

    @Override
    public boolean usingProxy() {
        return client.proxy() != null;
    }

    @Override
    public void setRequestProperty(String key, String value) {
        requestHeaders.set(key, value);
    }

    @Override
    public void addRequestProperty(String key, String value) {
        requestHeaders.add(key, value);
    }

    @Override
    public String getRequestProperty(String key) {
        return requestHeaders.get(key);
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return JavaNetHeaders.toMultimap(requestHeaders.build(), null);
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        if (response != null) {
            throw new ProtocolException("Already connected");
        }
        if ("GET".equals(method)) {
            method = "POST";
        }
        if (body == null) {
            body = new ByteArrayOutputStream();
        }
        return body;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        connect();
        if (responseCode >= HTTP_BAD_REQUEST) {
            throw new java.io.FileNotFoundException(url.toString());
        }
        return response.body().byteStream();
    }

    @Override
    public InputStream getErrorStream() {
        return response != null && responseCode >= HTTP_BAD_REQUEST ? response.body().byteStream() : null;
    }

    @Override
    public String getHeaderField(String name) {
        try {
            connect();
            return name == null ? response.protocol() + " " + responseCode + " " + responseMessage : response.header(name);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String getHeaderFieldKey(int n) {
        try {
            connect();
            return n == 0 ? null : n <= response.headers().size() ? response.headers().name(n - 1) : null;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String getHeaderField(int n) {
        try {
            connect();
            return n == 0 ? getHeaderField(null) : n <= response.headers().size() ? response.headers().value(n - 1) : null;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        try {
            connect();
            return JavaNetHeaders.toMultimap(response.headers(), getHeaderField(null));
        } catch (IOException e) {
            return java.util.Collections.emptyMap();
        }
    }
}
