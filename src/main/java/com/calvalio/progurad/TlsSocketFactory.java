/*
 * Wraps another SSLSocketFactory. Every createSocket overload asks the delegate for the socket and
 * then passes it through enableTls before returning it. Cipher-suite queries go straight to the
 * delegate unchanged. Sockets that are not SSLSocket instances are returned as the delegate made
 * them.
 */
package com.calvalio.progurad;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/* Delegating factory that restricts created SSL sockets to TLSv1.1 and TLSv1.2. */
public final class TlsSocketFactory extends SSLSocketFactory {
    /**
     * setEnabledProtocols throws IllegalArgumentException if the socket supports neither of these
     * names, so that error surfaces from createSocket.
     */
    public static final String[] TLS_PROTOCOLS = {"TLSv1.1", "TLSv1.2"};
    public final SSLSocketFactory delegate;

    public TlsSocketFactory(SSLSocketFactory sSLSocketFactory) {
        this.delegate = sSLSocketFactory;
    }

    /**
     * The instanceof test lets plain sockets, and null, pass through untouched.
     */
    public static Socket enableTls(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(TLS_PROTOCOLS);
        }
        return socket;
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public final String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public final String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public final Socket createSocket(Socket socket, String str, int i, boolean z) throws IOException {
        // Layers TLS over an existing connected socket; z is the autoClose flag handed on to the
        // delegate.
        return enableTls(this.delegate.createSocket(socket, str, i, z));
    }

    @Override // javax.net.SocketFactory
    public final Socket createSocket(String str, int i) throws IOException {
        // Connects by host name; the protocols are set before the socket is returned to the
        // caller.
        return enableTls(this.delegate.createSocket(str, i));
    }

    @Override // javax.net.SocketFactory
    public final Socket createSocket(String str, int i, InetAddress inetAddress, int i2) throws IOException {
        return enableTls(this.delegate.createSocket(str, i, inetAddress, i2));
    }

    @Override // javax.net.SocketFactory
    public final Socket createSocket(InetAddress inetAddress, int i) throws IOException {
        return enableTls(this.delegate.createSocket(inetAddress, i));
    }

    @Override // javax.net.SocketFactory
    public final Socket createSocket(InetAddress inetAddress, int i, InetAddress inetAddress2, int i2) throws IOException {
        // The local-address variants pass the binding arguments through unchanged.
        return enableTls(this.delegate.createSocket(inetAddress, i, inetAddress2, i2));
    }
}
