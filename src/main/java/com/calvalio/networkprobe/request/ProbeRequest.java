package com.calvalio.networkprobe.request;

import java.net.InetAddress;

public class ProbeRequest {
    public final int protocol;
    public final String host;
    public final int port;
    /** The resolved address being probed. */
    public InetAddress inetAddress;

    public ProbeRequest(int protocol, String host, int port) {
        this.protocol = protocol;
        this.host = host;
        this.port = port;
    }

    /** The URL for HTTP (1), WebSocket (5) and download (6), host:port otherwise; a host that is a URL stays as it is. */
    public String getPath() {
        if (host.contains("://")) return host;
        String hostPort = port > 0 ? host + ":" + port : host;
        return protocol == 5 ? "ws://" + hostPort : protocol == 1 || protocol == 6 ? "http://" + hostPort : hostPort;
    }
}
