package com.calvalio.networkprobe.listener;

import com.calvalio.networkprobe.request.ProbeRequest;
import com.calvalio.networkprobe.response.ProbeResponse;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;

/** What the action and its tasks report while probing, from the probe thread. */
public interface InternalProbeListener {
    void onStart();

    void onProbeOneHostStart(ProbeRequest request);

    void onDnsForHost(String host, List<InetAddress> addresses, int cost);

    void onConnectHost(InetAddress address);

    void onProbeOneHostFinish(ProbeResponse response);

    void onProbeOneHostError(ProbeResponse response);

    void onComplete();

    void onError(String code, String msg, Map<String, String> params);
}
