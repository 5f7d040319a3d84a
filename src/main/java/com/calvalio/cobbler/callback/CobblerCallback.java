package com.calvalio.cobbler.callback;

import com.calvalio.cobbler.bean.Patch;

public interface CobblerCallback {
    void onResultForHighPriorityPatch(Patch patch, boolean success);

    /** Called once, after every high-priority patch has been applied or has failed (also when there is none). */
    void onAllHighPriorityPatchEnd();
}
