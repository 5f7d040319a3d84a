/*
 * Runs as a startup task that starts Cobbler with a callback and finishes only when Cobbler
 * reports that all high-priority patches have ended. execute records the start time in the
 * callback. Each high-priority patch result is then tracked with its elapsed cost, and the final
 * end signal calls the task listener's onFinish. getTimeout takes this task's limit from the base
 * config and falls back to a default.
 */
package com.calvalio.pub.task;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.Track;
import com.calvalio.base.BaseConfigHolder;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.cobbler.Cobbler;
import com.calvalio.cobbler.bean.Patch;
import com.calvalio.cobbler.callback.CobblerCallback;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.progurad.StartupTask;
import com.calvalio.progurad.TaskListener;
import com.calvalio.pub.deploy.CobblerConfig;

import java.util.HashMap;
import java.util.Map;

public class CobblerInitTask extends StartupTask {

    /**
     * Fallback in milliseconds when the configured patch timeout is not positive; because it is
     * public and non-final, it can be changed at runtime.
     */
    public static int defaultTimeoutMs = 2000;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void execute(final TaskListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 16132,
                new Class[]{TaskListener.class}, void.class).isSupported) {
            return;
        }
        // The start time is taken before init runs, so every reported cost includes Cobbler's
        // initialization.
        Cobbler.getInstance().init(new CobblerConfig(CommonUtils.getApplication(), new HighPriorityPatchCallback(listener, System.currentTimeMillis())));
    }

    @Override
    public long getTimeout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16133, new Class[0],
                long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // A configured value of 0 or -1 gives 2000, while 3500 gives 3500; the config is read
        // twice.
        return BaseConfigHolder.getInstance().getPatchTimeout() > 0 ? BaseConfigHolder.getInstance().getPatchTimeout() : defaultTimeoutMs;
    }

    public static final class HighPriorityPatchCallback implements CobblerCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * May be null; in that case onAllHighPriorityPatchEnd signals nothing.
         */
        public final TaskListener listener;

        public final long startTime;

        public HighPriorityPatchCallback(TaskListener listener, long startTime) {
            this.listener = listener;
            this.startTime = startTime;
        }

        @Override
        public void onResultForHighPriorityPatch(Patch patch, boolean success) {
            if (PatchProxy.proxy(new Object[]{patch, new Byte(success ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 16134, new Class[]{Patch.class, boolean.class},
                    void.class).isSupported) {
                return;
            }
            Map<String, String> map = new HashMap<>();
            // Cost is the wall-clock gap since execute; for example, a start of 1000 and a current
            // time of 1350 give "350".
            map.put("cost", String.valueOf(System.currentTimeMillis() - startTime));
            // A null patch still produces an event, only without patchId and patchName.
            if (patch != null) {
                map.put("patchId", patch.patchId);
                map.put("patchName", patch.patchName);
            }
            Track.getInstance().reportCustomEvent(true,
                    "cobbler_high_priority",
                    success ? "patch_success" : "patch_fail",
                    "cobbler", "1", map);
        }

        @Override
        public void onAllHighPriorityPatchEnd() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16135, new Class[0],
                    void.class).isSupported) {
                return;
            }
            // Only this method signals completion; onResultForHighPriorityPatch never calls the
            // listener.
            if (listener != null) {
                listener.onFinish();
            }
        }
    }
}
