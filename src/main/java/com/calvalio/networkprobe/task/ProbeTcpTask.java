/*
 * Probes a host over TCP: execute resolves the request's host, reports the DNS outcome to the
 * listener, then tries each resolved address in turn through probeTcp and stops at the first
 * success. probeTcp connects, writes the data bytes, reads back up to as many bytes as the test
 * payload holds, records costs on a fresh ProbeResponse and reports either finish or error. All
 * attempts share one start time and DNS cost. Each attempt overwrites probeRequest.inetAddress,
 * and probeTcp reads its target from there, so that field must be set just before the call.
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
import com.calvalio.networkprobe.utils.CloseableUtil;
import com.calvalio.networkprobe.utils.LogUtil;
import com.calvalio.networkprobe.utils.NetworkUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

public class ProbeTcpTask implements ITask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ProbeRequest probeRequest;
    public final InternalProbeListener mListener;
    /**
     * Seconds; probeTcp multiplies it by 1000, so the 10 set by newTask gives 10000 ms for the
     * connect and for each read.
     */
    public int timeout;
    public byte[] data;

    public ProbeTcpTask(ProbeRequest probeRequest, InternalProbeListener mListener) {
        this.probeRequest = probeRequest;
        this.mListener = mListener;
    }

    /**
     * Wires the task to the action's internal listener, with the shared test bytes as payload and
     * a 10-second timeout; when the PatchProxy result is supported, that object is returned
     * instead.
     */
    public static ProbeTcpTask newTask(ProbeRequest probeRequest, RealAction action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{probeRequest, action}, null, changeQuickRedirect, true, 15081, new Class[]{ProbeRequest.class, RealAction.class}, ProbeTcpTask.class);
        if (result.isSupported) {
            return (ProbeTcpTask) result.result;
        }
        ProbeTcpTask probeTcpTask = new ProbeTcpTask(probeRequest, action.getInternalProbeListener());
        probeTcpTask.data = Constant.TEST_DATA_BYTES;
        probeTcpTask.timeout = 10;
        return probeTcpTask;
    }

    @Override
    public void execute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15082, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // path only tags the DNS report; the probe itself uses host, port and the chosen address.
        String path = probeRequest.getPath();
        mListener.onProbeOneHostStart(probeRequest);
        long start = System.currentTimeMillis();
        InetAddress[] inetAddresses = NetworkUtil.dns(probeRequest.host);
        int dnsCost = (int) (System.currentTimeMillis() - start);
        // A null DNS answer is passed on as a null list, not an empty one.
        List<InetAddress> inetAddressList = inetAddresses != null ? Arrays.asList(inetAddresses) : null;
        mListener.onDnsForHost(path, inetAddressList, dnsCost);
        // With no addresses, one error response marked "dns error" is reported and no connection
        // is tried.
        if (inetAddresses == null || inetAddresses.length == 0) {
            ProbeResponse probeResponse = new ProbeResponse(probeRequest);
            probeResponse.start = start;
            probeResponse.dnsCost = dnsCost;
            probeResponse.result = false;
            probeResponse.msg = "dns error";
            probeResponse.totalCost = (int) (System.currentTimeMillis() - probeResponse.start);
            mListener.onProbeOneHostError(probeResponse);
            return;
        }
        // If a host has three addresses and all fail, the listener gets three error callbacks, one
        // per attempt.
        for (InetAddress inetAddress : inetAddresses) {
            ProbeResponse probeResponse = new ProbeResponse(probeRequest);
            probeResponse.start = start;
            probeResponse.dnsCost = dnsCost;
            probeResponse.inetAddressList = inetAddressList;
            probeRequest.inetAddress = inetAddress;
            probeResponse.inetAddress = inetAddress;
            if (probeTcp(probeRequest, probeResponse)) {
                return;
            }
        }
    }

    /**
     * Returns true only when connect, write and the read loop all finish without throwing; timing
     * and outcome are written into probeResponse before the listener is told.
     */
    private boolean probeTcp(ProbeRequest probeRequest, ProbeResponse probeResponse) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{probeRequest, probeResponse}, this, changeQuickRedirect, false, 15083, new Class[]{ProbeRequest.class, ProbeResponse.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        Socket socket = null;
        OutputStream out = null;
        InputStream in = null;
        try {
            InetSocketAddress endPoint = new InetSocketAddress(probeRequest.inetAddress, probeRequest.port);
            socket = new Socket();
            long start = System.currentTimeMillis();
            // The connect and each read are bounded by the same timeout.
            socket.connect(endPoint, this.timeout * 1000);
            socket.setSoTimeout(this.timeout * 1000);
            // connectCost covers only connect and setSoTimeout, timed from the local start.
            probeResponse.connectCost = (int) (System.currentTimeMillis() - start);

            out = socket.getOutputStream();
            out.write(this.data);
            in = socket.getInputStream();
            byte[] b = new byte[Constant.TEST_DATA_BYTES.length];
            // Reads until the buffer is full or the stream ends: with an 8-byte payload, reads of
            // 5 then 3 bytes bring off to 8, the next call asks for 0 bytes, returns 0 and ends
            // the loop. A peer close returns -1 and also ends it, while a read that waits past the
            // timeout throws into the catch.
            int off = 0, len = b.length, count;
            while ((count = in.read(b, off, len - off)) > 0) {
                off += count;
            }
            probeResponse.result = true;

        } catch (Exception e) {
            probeResponse.result = false;
            probeResponse.msg = e.getMessage();
            if (LogUtil.isDebuggable) {
                e.printStackTrace();
            }
        } finally {
            // Runs on success and failure alike; a stream that was never opened is passed as null.
            CloseableUtil.close(in);
            CloseableUtil.close(out);
            CloseableUtil.close(socket);
        }
        // Measured from the start set in execute, so it includes DNS time and any earlier failed
        // addresses.
        probeResponse.totalCost = (int) (System.currentTimeMillis() - probeResponse.start);
        if (probeResponse.result) {
            mListener.onProbeOneHostFinish(probeResponse);
        } else {
            // ping runs on the same request and response before the error callback, so the
            // listener sees the response after ping has run.
            NetworkUtil.ping(probeRequest, probeResponse);
            mListener.onProbeOneHostError(probeResponse);
        }
        return probeResponse.result;
    }


}
