package com.calvalio.networkprobe.response;

import com.calvalio.networkprobe.request.ProbeRequest;

import java.net.InetAddress;
import java.util.List;

/** The outcome of probing one request; times are in ms, start is the wall clock at the start. */
public class ProbeResponse {
    public final ProbeRequest request;
    public long start;
    public int dnsCost;
    public int connectCost;
    public int totalCost;
    public boolean result;
    public String msg;
    public List<InetAddress> inetAddressList;
    public InetAddress inetAddress;
    public boolean pingResult;
    public int pingCost;
    public InetAddress pingInetAddress;

    public ProbeResponse(ProbeRequest request) {
        this.request = request;
    }
}
