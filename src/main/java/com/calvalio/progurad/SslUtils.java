/*
 * Builds SslConfig values, an SSLSocketFactory paired with the X509TrustManager its TLS context
 * uses, from an optional BKS keystore and password for client keys and optional X.509 certificate
 * streams to trust. The public factories delegate to createConfig, which calls createKeyManagers
 * and createTrustManagers and picks the trust manager. defaultTrustManager forwards each check to
 * the platform trust manager, and defaultHostnameVerifier forwards to the HttpsURLConnection
 * default. Each static method except findX509Manager first calls PatchProxy.proxy and returns its
 * result when it reports isSupported.
 */
package com.calvalio.progurad;

import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Checks certificates against the platform's trust store.
    public static X509TrustManager defaultTrustManager = new X509TrustManager() {
        public ChangeQuickRedirect changeQuickRedirect;

        // Inits a default-algorithm TrustManagerFactory with a null KeyStore, so it uses the
        // platform's default trust store, and returns its first X509TrustManager; this runs anew
        // on every call. Setup errors become CertificateException so the check methods can report
        // them, and finding no X509 manager fails the same way.
        private X509TrustManager platformTrustManager() throws CertificateException {
            X509TrustManager manager;
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                manager = findX509Manager(factory.getTrustManagers());
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            if (manager == null) {
                throw new CertificateException("No X509TrustManager available");
            }
            return manager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
            platformTrustManager().checkClientTrusted(x509CertificateArr, str);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
            platformTrustManager().checkServerTrusted(x509CertificateArr, str);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // getAcceptedIssuers cannot throw CertificateException, so failing to obtain the
            // platform manager yields an empty issuer array.
            try {
                return platformTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                return new X509Certificate[0];
            }
        }
    };
    public static HostnameVerifier defaultHostnameVerifier = new HostnameVerifier() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // The default verifier is read on every call, so a later
            // HttpsURLConnection.setDefaultHostnameVerifier change takes effect here.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    /**
     * createConfig sets both fields from the same SSLContext setup, so the trust manager is the
     * one the socket factory's context uses.
     */
    public static class SslConfig {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }

    public static SslConfig createDefaultConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18007, new Class[0], SslConfig.class);
        if (proxy.isSupported) {
            return (SslConfig) proxy.result;
        }
        // No keystore and an empty certificate array: createTrustManagers returns null, so
        // defaultTrustManager is used and no client key managers are built.
        return createConfig(null, null, null, new InputStream[0]);
    }

    public static SslConfig createConfigFromCertificates(InputStream... inputStreamArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStreamArr}, null, changeQuickRedirect, true, 18009, new Class[]{InputStream[].class}, SslConfig.class);
        if (proxy.isSupported) {
            return (SslConfig) proxy.result;
        }
        // Trusts the given certificates, with no client keys.
        return createConfig(null, null, null, inputStreamArr);
    }

    public static SslConfig createConfigFromKeystore(InputStream inputStream, String str, InputStream... inputStreamArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream, str, inputStreamArr}, null, changeQuickRedirect, true, 18010, new Class[]{InputStream.class, String.class, InputStream[].class}, SslConfig.class);
        if (proxy.isSupported) {
            return (SslConfig) proxy.result;
        }
        // The same password str both loads the BKS keystore and unlocks its keys; certificate
        // streams are optional.
        return createConfig(null, inputStream, str, inputStreamArr);
    }

    /**
     * Trust manager precedence: the argument if not null, then one built from the certificates,
     * then defaultTrustManager. If given certificates fail to load, createTrustManagers throws and
     * no config is made.
     */
    public static SslConfig createConfig(X509TrustManager trustManager, InputStream inputStream, String str, InputStream... inputStreamArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{trustManager, inputStream, str, inputStreamArr}, null, changeQuickRedirect, true, 18012, new Class[]{X509TrustManager.class, InputStream.class, String.class, InputStream[].class}, SslConfig.class);
        if (proxy.isSupported) {
            return (SslConfig) proxy.result;
        }
        SslConfig sslConfig = new SslConfig();
        try {
            // keyManagers is null when no keystore or password was given or loading failed, and
            // SSLContext then falls back to its default key managers.
            KeyManager[] keyManagers = createKeyManagers(inputStream, str);
            TrustManager[] trustManagers = createTrustManagers(inputStreamArr);
            if (trustManager == null) {
                if (trustManagers != null) {
                    trustManager = findX509Manager(trustManagers);
                } else {
                    trustManager = defaultTrustManager;
                }
            }
            SSLContext instance = SSLContext.getInstance("TLS");
            // A null SecureRandom makes SSLContext use its default random source; the context
            // trusts through the single chosen manager.
            instance.init(keyManagers, new TrustManager[]{trustManager}, null);
            sslConfig.socketFactory = instance.getSocketFactory();
            sslConfig.trustManager = trustManager;
            return sslConfig;
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the first X509TrustManager in array order, or null when there is none; a null array
     * throws NullPointerException from the loop.
     */
    public static X509TrustManager findX509Manager(TrustManager[] trustManagerArr) {
        for (TrustManager trustManager : trustManagerArr) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

    public static KeyManager[] createKeyManagers(InputStream inputStream, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream, str}, null, changeQuickRedirect, true, 18013, new Class[]{InputStream.class, String.class}, KeyManager[].class);
        if (proxy.isSupported) {
            return (KeyManager[]) proxy.result;
        }
        // Key managers are built only when both a keystore stream and a password are given;
        // otherwise null is returned.
        if (inputStream != null && str != null) {
            try {
                KeyStore instance = KeyStore.getInstance("BKS");
                instance.load(inputStream, str.toCharArray());
                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagerFactory.init(instance, str.toCharArray());
                return keyManagerFactory.getKeyManagers();
            } catch (Exception e) {
                // Any load or init failure is logged and null is returned, so createConfig
                // continues without client keys instead of failing.
                Log.e("ssl", e.getMessage());
            }
        }
        return null;
    }

    /**
     * Returns null for a null or empty array. Each stream must hold one X.509 certificate; a stream
     * that fails to load throws IllegalArgumentException.
     */
    public static TrustManager[] createTrustManagers(InputStream... inputStreamArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStreamArr}, null, changeQuickRedirect, true, 18014, new Class[]{InputStream[].class}, TrustManager[].class);
        if (proxy.isSupported) {
            return (TrustManager[]) proxy.result;
        }
        if (inputStreamArr == null || inputStreamArr.length <= 0) {
            return null;
        }
        try {
            CertificateFactory instance = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) creates an empty keystore, which must be initialized before certificates
            // can be added.
            keyStore.load(null);
            int i = 0;
            for (InputStream inputStream : inputStreamArr) {
                // Entries are named by position, e.g. three streams become aliases 0, 1 and 2, so
                // each certificate gets its own entry.
                keyStore.setCertificateEntry(Integer.toString(i), instance.generateCertificate(inputStream));
                // Each stream is closed right after its certificate is read; a close error is only
                // logged.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Log.e("ssl", e.getMessage());
                    }
                }
                i++;
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The factory is initialized from this keystore alone, so the returned managers trust
            // these certificates and not the platform store.
            trustManagerFactory.init(keyStore);
            return trustManagerFactory.getTrustManagers();
        } catch (Exception e) {
            // On any failure every stream is closed, including ones already read, before the error
            // is logged and rethrown.
            for (InputStream inputStream : inputStreamArr) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            Log.e("ssl", e.getMessage());
            throw new IllegalArgumentException(e);
        }
    }
}
