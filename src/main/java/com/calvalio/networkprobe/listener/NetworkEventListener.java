package com.calvalio.networkprobe.listener;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Protocol;

/** Passes the DNS and connect steps of the HTTP probes' calls on to the internal listener. */
public class NetworkEventListener extends EventListener {
    public final InternalProbeListener listener;
    public long dnsStart;

    public NetworkEventListener(InternalProbeListener listener) {
        this.listener = listener;
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        dnsStart = System.currentTimeMillis();
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        listener.onDnsForHost(domainName, inetAddressList, (int) (System.currentTimeMillis() - dnsStart));
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        listener.onConnectHost(inetSocketAddress.getAddress());
    }
}
