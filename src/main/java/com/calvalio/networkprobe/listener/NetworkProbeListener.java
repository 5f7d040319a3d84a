package com.calvalio.networkprobe.listener;

/** The game's probe callback: result "1" when every address was reached, else "0", and the report text. */
public interface NetworkProbeListener {
    void onProbeResult(String result, String report);

    void onProbeError(String code, String message);
}
