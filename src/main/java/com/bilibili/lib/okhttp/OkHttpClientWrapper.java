/*
 * Holds one process-wide OkHttpClient.Builder that callers set up through chained methods; get()
 * turns it into a new client on each call. The builder always starts with HostOverrideInterceptor,
 * so that interceptor runs before any application interceptor added later. Settings changed after
 * a get() only affect clients built afterwards, and clients already handed out keep the
 * configuration they were built with.
 */
package com.bilibili.lib.okhttp;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import com.http.lib.HostOverrideInterceptor;

import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.NetworkBridgeInterceptor;
import okhttp3.OkHttpClient;

public final class OkHttpClientWrapper {
    /**
     * Volatile so the double-checked locking in instance() never publishes a partly constructed
     * wrapper to another thread.
     */
    private static volatile OkHttpClientWrapper sInstance;

    private OkHttpClient.Builder mBuilder;

    private OkHttpClientWrapper() {
        mBuilder = new OkHttpClient.Builder().addInterceptor(HostOverrideInterceptor.INSTANCE);
    }

    public static OkHttpClientWrapper instance() {
        if (sInstance == null) {
            synchronized (OkHttpClientWrapper.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpClientWrapper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Builds a fresh client on every call and caps it at 12 concurrent requests per host. The cap
     * is set on whatever dispatcher the builder supplies, so a dispatcher passed through
     * dispatcher() is changed as well.
     */
    public static OkHttpClient get() {
        OkHttpClient ok = instance().build();
        ok.dispatcher().setMaxRequestsPerHost(12);
        return ok;
    }

    private synchronized OkHttpClient build() {
        return mBuilder.build();
    }

    /**
     * Skips an interceptor already present by equals, so registering the same instance more than
     * once during setup adds it only once.
     */
    public synchronized OkHttpClientWrapper addInterceptor(Interceptor interceptor) {
        if (!mBuilder.interceptors().contains(interceptor)) {
            mBuilder.addInterceptor(interceptor);
        }
        return this;
    }

    /**
     * Creates a new interceptor from the factory on each call and adds it without the duplicate
     * check that addNetworkInterceptor applies.
     */
    public OkHttpClientWrapper networkBridgeFactory(NetworkBridgeInterceptor.Factory factory) {
        mBuilder.addNetworkInterceptor(factory.create());
        return this;
    }

    public synchronized OkHttpClientWrapper addNetworkInterceptor(Interceptor interceptor) {
        if (!mBuilder.networkInterceptors().contains(interceptor)) {
            mBuilder.addNetworkInterceptor(interceptor);
        }
        return this;
    }

    /**
     * The setters from here on replace the builder's current value, so when a setter is called
     * again with another value, the later value wins.
     */
    public OkHttpClientWrapper dns(Dns dns) {
        mBuilder.dns(dns);
        return this;
    }

    public OkHttpClientWrapper dispatcher(Dispatcher dispatcher) {
        mBuilder.dispatcher(dispatcher);
        return this;
    }

    public OkHttpClientWrapper socketFactory(SocketFactory factory) {
        mBuilder.socketFactory(factory);
        return this;
    }

    public OkHttpClientWrapper sslSocketFactory(SSLSocketFactory factory, X509TrustManager manager) {
        mBuilder.sslSocketFactory(factory, manager);
        return this;
    }

    public OkHttpClientWrapper hostnameVerifier(HostnameVerifier verifier) {
        mBuilder.hostnameVerifier(verifier);
        return this;
    }

    public OkHttpClientWrapper eventListenerFactory(EventListener.Factory factory) {
        mBuilder.eventListenerFactory(factory);
        return this;

    }

    public OkHttpClientWrapper certificatePinner(CertificatePinner pinner) {
        mBuilder.certificatePinner(pinner);
        return this;
    }

    public OkHttpClientWrapper connectionPool(ConnectionPool pool) {
        mBuilder.connectionPool(pool);
        return this;
    }

    public OkHttpClientWrapper cookieJar(CookieJar jar) {
        mBuilder.cookieJar(jar);
        return this;
    }

    public OkHttpClientWrapper connectTimeout(long timeout, TimeUnit unit) {
        mBuilder.connectTimeout(timeout, unit);
        return this;
    }

    public OkHttpClientWrapper readTimeout(long timeout, TimeUnit unit) {
        mBuilder.readTimeout(timeout, unit);
        return this;
    }

    public OkHttpClientWrapper writeTimeout(long timeout, TimeUnit unit) {
        mBuilder.writeTimeout(timeout, unit);
        return this;
    }

    public OkHttpClientWrapper callTimeout(long timeout, TimeUnit unit) {
        mBuilder.callTimeout(timeout, unit);
        return this;
    }

    public OkHttpClientWrapper proxy(Proxy proxy) {
        mBuilder.proxy(proxy);
        return this;
    }
}
