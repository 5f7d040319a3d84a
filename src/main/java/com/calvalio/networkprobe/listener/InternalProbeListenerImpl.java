package com.calvalio.networkprobe.listener;

import android.content.Context;
import android.os.Handler;

import com.calvalio.networkprobe.action.RealAction;
import com.calvalio.networkprobe.bean.ProbeRecordBean;
import com.calvalio.networkprobe.request.ProbeRequest;
import com.calvalio.networkprobe.response.ProbeResponse;
import com.calvalio.networkprobe.utils.LogUtil;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Turns each probed address into a ProbeRecordBean and hands the pass's outcome to the OnProbeListener on the main thread. */
public class InternalProbeListenerImpl implements InternalProbeListener {
    public final Handler handler;
    public final OnProbeListener listener;
    public final List<ProbeRecordBean> records = new ArrayList<>();
    public List<InetAddress> lastDns;
    public InetAddress lastConnected;

    public InternalProbeListenerImpl(Context context, RealAction action, OnProbeListener listener) {
        this.handler = new Handler(context.getMainLooper());
        this.listener = listener;
    }

    private void post(Runnable r) {
        if (listener != null) handler.post(r);
    }

    @Override
    public void onStart() {
        post(new Runnable() {
            public void run() {
                listener.onProbeStart();
            }
        });
    }

    @Override
    public void onProbeOneHostStart(ProbeRequest request) {
        lastDns = null;
        lastConnected = null;
        LogUtil.d("NetstatCheck", "[start]" + request.getPath());
    }

    @Override
    public void onDnsForHost(String host, List<InetAddress> addresses, int cost) {
        lastDns = addresses;
        LogUtil.d("NetstatCheck", "[dns]" + host + " " + addresses + " " + cost + "ms");
    }

    @Override
    public void onConnectHost(InetAddress address) {
        lastConnected = address;
    }

    @Override
    public void onProbeOneHostFinish(ProbeResponse response) {
        record(response);
    }

    @Override
    public void onProbeOneHostError(ProbeResponse response) {
        record(response);
    }

    private void record(ProbeResponse response) {
        final ProbeRecordBean record = new ProbeRecordBean(response.request.protocol, response.request.getPath());
        record.result = response.result;
        record.msg = response.msg;
        record.connectCost = response.connectCost;
        record.totalCost = response.totalCost;
        record.inetAddressList = response.inetAddressList != null ? response.inetAddressList : lastDns;
        record.curInetAddress = response.inetAddress != null ? response.inetAddress : lastConnected;
        record.pingResult = response.pingResult;
        record.pingCost = response.pingCost;
        record.pingInetAddress = response.pingInetAddress;
        synchronized (records) {
            records.add(record);
        }
        post(new Runnable() {
            public void run() {
                listener.onProbeOneHost(record);
            }
        });
    }

    @Override
    public void onComplete() {
        final List<ProbeRecordBean> all;
        synchronized (records) {
            all = new ArrayList<>(records);
        }
        post(new Runnable() {
            public void run() {
                listener.onComplete(all);
            }
        });
    }

    @Override
    public void onError(final String code, final String msg, final Map<String, String> params) {
        post(new Runnable() {
            public void run() {
                listener.onError(code, msg, params);
            }
        });
    }
}
