package com.bilibili.lib.okhttp.huc;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Handshake;
import okhttp3.OkHttpClient;

/**
 * HttpsURLConnection over an OkHttpURLConnection; TLS details come from the response handshake.
 */
public class OkHttpsURLConnection extends HttpsURLConnection {
    private final OkHttpURLConnection delegate;

    public OkHttpsURLConnection(URL url, OkHttpClient client) {
        super(url);
        delegate = new OkHttpURLConnection(url, client);
    }

    private Handshake handshake() {
        if (delegate.response == null || delegate.response.handshake() == null) {
            throw new IllegalStateException("Connection has not yet been established");
        }
        return delegate.response.handshake();
    }

    @Override
    public String getCipherSuite() {
        return handshake().cipherSuite().javaName();
    }

    @Override
    public Certificate[] getLocalCertificates() {
        return handshake().localCertificates().toArray(new Certificate[0]);
    }

    @Override
    public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException {
        return handshake().peerCertificates().toArray(new Certificate[0]);
    }

    @Override
    public void connect() throws IOException {
        if (connected) return;
        delegate.setRequestMethod(getRequestMethod());
        delegate.setInstanceFollowRedirects(getInstanceFollowRedirects());
        delegate.setConnectTimeout(getConnectTimeout());
        delegate.setReadTimeout(getReadTimeout());
        delegate.connect();
        connected = true;
    }

    @Override
    public void disconnect() {
        delegate.disconnect();
    }

    @Override
    public boolean usingProxy() {
        return delegate.usingProxy();
    }

    @Override
    public int getResponseCode() throws IOException {
        connect();
        return delegate.getResponseCode();
    }

    @Override
    public void setRequestProperty(String key, String value) {
        delegate.setRequestProperty(key, value);
    }

    @Override
    public void addRequestProperty(String key, String value) {
        delegate.addRequestProperty(key, value);
    }

    @Override
    public String getRequestProperty(String key) {
        return delegate.getRequestProperty(key);
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return delegate.getRequestProperties();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        delegate.setRequestMethod(getRequestMethod());
        OutputStream out = delegate.getOutputStream();
        method = delegate.getRequestMethod();
        return out;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        connect();
        return delegate.getInputStream();
    }

    @Override
    public InputStream getErrorStream() {
        return delegate.getErrorStream();
    }

    @Override
    public String getHeaderField(String name) {
        return delegate.getHeaderField(name);
    }

    @Override
    public String getHeaderField(int n) {
        return delegate.getHeaderField(n);
    }

    @Override
    public String getHeaderFieldKey(int n) {
        return delegate.getHeaderFieldKey(n);
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        return delegate.getHeaderFields();
    }
}
