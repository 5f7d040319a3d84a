package com.calvalio.networkprobe.task;

import com.calvalio.networkprobe.action.RealAction;
import com.calvalio.networkprobe.request.ProbeRequest;

import okhttp3.Response;

/** Downloads the request's URL to the end; success needs a 2xx answer. */
public class ProbeDownloadTask extends ProbeHttpTask {
    public ProbeDownloadTask(ProbeRequest probeRequest, RealAction action) {
        super(probeRequest, action.getInternalProbeListener());
    }

    public static ProbeDownloadTask newTask(ProbeRequest probeRequest, RealAction action) {
        return init(new ProbeDownloadTask(probeRequest, action), action);
    }

    @Override
    boolean check(Response response) throws Exception {
        response.body().bytes();
        return response.isSuccessful();
    }
}
