package com.calvalio.networkprobe.listener;

import com.calvalio.networkprobe.bean.ProbeRecordBean;

import java.util.List;
import java.util.Map;

/** The outcome of one probe pass, delivered on the main thread. */
public interface OnProbeListener {
    void onProbeStart();

    void onProbeOneHost(ProbeRecordBean record);

    void onComplete(List<ProbeRecordBean> records);

    void onError(String code, String msg, Map<String, String> params);
}
