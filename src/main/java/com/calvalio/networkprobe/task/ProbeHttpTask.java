package com.calvalio.networkprobe.task;

import com.calvalio.networkprobe.action.RealAction;
import com.calvalio.networkprobe.listener.InternalProbeListener;
import com.calvalio.networkprobe.request.ProbeRequest;
import com.calvalio.networkprobe.response.ProbeResponse;
import com.calvalio.networkprobe.utils.LogUtil;
import com.calvalio.networkprobe.utils.NetworkUtil;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** GETs the request's URL; any answer below 500 counts as reached. */
public class ProbeHttpTask implements ITask {
    public final ProbeRequest probeRequest;
    public final InternalProbeListener mListener;
    public OkHttpClient okHttpClient;

    public ProbeHttpTask(ProbeRequest probeRequest, InternalProbeListener listener) {
        this.probeRequest = probeRequest;
        this.mListener = listener;
    }

    public static ProbeHttpTask newTask(ProbeRequest probeRequest, RealAction action) {
        return init(new ProbeHttpTask(probeRequest, action.getInternalProbeListener()), action);
    }

    static <T extends ProbeHttpTask> T init(T task, RealAction action) {
        task.okHttpClient = action.getOkHttpClient();
        return task;
    }

    /** Reads the answer; the download task reads the whole body and needs a 2xx. */
    boolean check(Response response) throws Exception {
        return response.code() < 500;
    }

    @Override
    public void execute() {
        mListener.onProbeOneHostStart(probeRequest);
        ProbeResponse probeResponse = new ProbeResponse(probeRequest);
        probeResponse.start = System.currentTimeMillis();
        try (Response response = okHttpClient.newCall(new Request.Builder().url(probeRequest.getPath()).build()).execute()) {
            probeResponse.connectCost = (int) (response.receivedResponseAtMillis() - response.sentRequestAtMillis());
            probeResponse.result = check(response);
            probeResponse.msg = "HTTP " + response.code();
        } catch (Exception e) {
            probeResponse.result = false;
            probeResponse.msg = e.getMessage();
            LogUtil.d("NetstatCheck", "[http]" + e);
        }
        probeResponse.totalCost = (int) (System.currentTimeMillis() - probeResponse.start);
        if (probeResponse.result) {
            mListener.onProbeOneHostFinish(probeResponse);
        } else {
            NetworkUtil.ping(probeRequest, probeResponse);
            mListener.onProbeOneHostError(probeResponse);
        }
    }
}
