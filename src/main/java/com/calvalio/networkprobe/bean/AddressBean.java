package com.calvalio.networkprobe.bean;

/** One address to probe, as the probe config lists it: protocol code, host (or URL) and port. */
public class AddressBean {
    public int protocol;
    public String host;
    public int port;
}
