package com.calvalio.cobbler.data;

import com.calvalio.cobbler.bean.Patch;
import com.calvalio.cobbler.utils.PatchLog;

import java.util.HashMap;
import java.util.Map;

/** Records Cobbler's events as "custom" events through the host's ICobblerData. */
public class EventRecorder {
    private static final EventRecorder DEFAULT = new EventRecorder();
    private volatile ICobblerData data;

    public static EventRecorder defaultRecorder() {
        return DEFAULT;
    }

    public void setData(ICobblerData data) {
        this.data = data;
    }

    public void configNetSuccess() {
        record("config_net_success", null, null);
    }

    public void configError(Exception e) {
        record("config_error", null, e);
    }

    public void patchDownloadFailed(Exception e) {
        record("patch_download_failed", null, e);
    }

    public void patchApplied(Patch patch, Throwable error) {
        record(error == null ? "patch_apply_success" : "patch_apply_failed", patch, error);
    }

    private void record(String key, Patch patch, Throwable error) {
        Map<String, String> params = new HashMap<>();
        ICobblerData data = this.data;
        if (data != null && data.deviceParams() != null) {
            params.putAll(data.deviceParams());
        }
        if (patch != null) {
            params.put("patchId", patch.patchId);
            params.put("patchName", patch.patchName);
        }
        if (error != null) {
            params.put("msg", String.valueOf(error.getMessage()));
        }
        PatchLog.d("EventRecorder", key + " " + params);
        if (data != null) {
            data.trackData("custom", key, "Cobbler", params);
        }
    }
}
