/*
 * Probes a host over UDP with the same resolve-then-try-each-address flow as the TCP task: execute
 * reports the DNS outcome, then probeUdp sends the data bytes as one datagram to each address in
 * turn and waits for one reply, stopping at the first success. probeRequest.inetAddress is
 * overwritten before each attempt and is where probeUdp takes its target from. Each attempt gets
 * its own ProbeResponse sharing the start time and DNS cost, and every failed attempt runs a ping
 * before its error callback.
 */
package com.calvalio.networkprobe.task;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.networkprobe.Constant;
import com.calvalio.networkprobe.action.RealAction;
import com.calvalio.networkprobe.listener.InternalProbeListener;
import com.calvalio.networkprobe.request.ProbeRequest;
import com.calvalio.networkprobe.response.ProbeResponse;
import com.calvalio.networkprobe.utils.LogUtil;
import com.calvalio.networkprobe.utils.NetworkUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;

public class ProbeUdpTask implements ITask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ProbeRequest probeRequest;
    public final InternalProbeListener mListener;
    /**
     * Seconds; the 10 from newTask becomes a 10000 ms receive wait in probeUdp.
     */
    public int timeout;
    public byte[] data;

    public ProbeUdpTask(ProbeRequest probeRequest, InternalProbeListener mListener) {
        this.probeRequest = probeRequest;
        this.mListener = mListener;
    }

    /**
     * Factory used by TaskManager: sets the test bytes as payload and a 10-second timeout, unless
     * the PatchProxy result is supported, in which case that object is returned.
     */
    public static ProbeUdpTask newTask(ProbeRequest probeRequest, RealAction action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{probeRequest, action}, null, changeQuickRedirect, true, 15084, new Class[]{ProbeRequest.class, RealAction.class}, ProbeUdpTask.class);
        if (result.isSupported) {
            return (ProbeUdpTask) result.result;
        }
        ProbeUdpTask task = new ProbeUdpTask(probeRequest, action.getInternalProbeListener());
        task.data = Constant.TEST_DATA_BYTES;
        task.timeout = 10;
        return task;
    }

    @Override
    public void execute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15085, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String path = probeRequest.getPath();
        mListener.onProbeOneHostStart(probeRequest);
        long start = System.currentTimeMillis();
        InetAddress[] inetAddresses = NetworkUtil.dns(probeRequest.host);
        int dnsCost = (int) (System.currentTimeMillis() - start);
        List<InetAddress> inetAddressList = inetAddresses != null ? Arrays.asList(inetAddresses) : null;
        mListener.onDnsForHost(path, inetAddressList, dnsCost);
        // A null or empty DNS answer ends the probe with one "dns error" report and no datagram
        // sent.
        if (inetAddresses == null || inetAddresses.length == 0) {
            ProbeResponse probeResponse = new ProbeResponse(probeRequest);
            probeResponse.start = start;
            probeResponse.dnsCost = dnsCost;
            probeResponse.result = false;
            probeResponse.msg = "dns error";
            probeResponse.totalCost = (int) (System.currentTimeMillis() - start);
            mListener.onProbeOneHostError(probeResponse);
            return;
        }
        // Only an address that gets a non-empty reply ends the loop; if none does, each address
        // has already reported its own error.
        for (InetAddress inetAddress : inetAddresses) {
            ProbeResponse probeResponse = new ProbeResponse(probeRequest);
            probeResponse.start = start;
            probeResponse.dnsCost = dnsCost;
            probeResponse.inetAddressList = inetAddressList;
            probeResponse.inetAddress = inetAddress;
            probeRequest.inetAddress = inetAddress;
            if (probeUdp(probeRequest, probeResponse)) {
                return;
            }
        }

    }

    /**
     * Success means one datagram came back within the timeout carrying at least one byte; any
     * exception, including the receive timeout, becomes a failure carrying the exception's
     * message.
     */
    private boolean probeUdp(ProbeRequest probeRequest, ProbeResponse probeResponse) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{probeRequest, probeResponse}, this, changeQuickRedirect, false, 15086, new Class[]{ProbeRequest.class, ProbeResponse.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            // Set before receive, so receive blocks for at most timeout*1000 ms and then throws,
            // which the catch records as a failed result.
            socket.setSoTimeout(timeout * 1000);

            long start = System.currentTimeMillis();
            // A UDP connect sends nothing on the network, so connectCost here reflects only local
            // setup, not a round trip.
            socket.connect(probeRequest.inetAddress, probeRequest.port);
            probeResponse.connectCost = (int) (System.currentTimeMillis() - start);

            DatagramPacket datagramPacket = new DatagramPacket(data, data.length);
            socket.send(datagramPacket);
            // The reply buffer has the payload's length; a longer reply is cut to that size and
            // still counts as success.
            datagramPacket = new DatagramPacket(new byte[data.length], data.length);
            socket.receive(datagramPacket);
            // getData returns the buffer passed in above, so getLength is used to test how many
            // bytes arrived.
            byte[] d = datagramPacket.getData();
            if (d == null || datagramPacket.getLength() == 0) {
                probeResponse.result = false;
                probeResponse.msg = "receive data is empty";
            } else {
                probeResponse.result = true;
            }
        } catch (Exception e) {
            probeResponse.result = false;
            probeResponse.msg = e.getMessage();
            if (LogUtil.isDebuggable) {
                e.printStackTrace();
            }
        } finally {
            // socket stays null if the DatagramSocket constructor threw, hence the check.
            if (socket != null) {
                socket.close();
            }
        }
        // Timed from the start shared by all attempts, so the second address's totalCost also
        // includes DNS time and the first attempt.
        probeResponse.totalCost = (int) (System.currentTimeMillis() - probeResponse.start);
        if (probeResponse.result) {
            mListener.onProbeOneHostFinish(probeResponse);
        } else {
            // ping runs before the error callback, so the listener receives the response after
            // ping has used it.
            NetworkUtil.ping(probeRequest, probeResponse);
            mListener.onProbeOneHostError(probeResponse);
        }
        return probeResponse.result;
    }


}
