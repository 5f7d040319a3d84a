package com.calvalio.networkprobe.utils;

import com.calvalio.networkprobe.request.ProbeRequest;
import com.calvalio.networkprobe.response.ProbeResponse;

import java.net.InetAddress;

public class NetworkUtil {
    /** All addresses of host, or null when it does not resolve. */
    public static InetAddress[] dns(String host) {
        try {
            return InetAddress.getAllByName(host);
        } catch (Exception e) {
            LogUtil.d("NetstatCheck", "[dns]" + host + " " + e);
            return null;
        }
    }

    /** After a failed probe: is the probed address (or the host's first one) reachable at all. */
    public static void ping(ProbeRequest request, ProbeResponse response) {
        long start = System.currentTimeMillis();
        try {
            InetAddress address = request.inetAddress;
            if (address == null) {
                String host = request.host.contains("://") ? java.net.URI.create(request.host).getHost() : request.host;
                address = InetAddress.getByName(host);
            }
            response.pingInetAddress = address;
            response.pingResult = address.isReachable(3000);
        } catch (Exception e) {
            response.pingResult = false;
        }
        response.pingCost = (int) (System.currentTimeMillis() - start);
    }
}
