/*
 * Turns a request's protocol number into a task by calling the matching factory, passing the
 * action through so the task can take its listener and any shared client from it.
 */
package com.calvalio.networkprobe.task;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.networkprobe.action.RealAction;
import com.calvalio.networkprobe.request.ProbeRequest;

public class TaskManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ITask getTask(RealAction realAction, ProbeRequest request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{realAction, request}, null, changeQuickRedirect, true, 15093, new Class[]{RealAction.class, ProbeRequest.class}, ITask.class);
        if (result.isSupported) {
            return (ITask) result.result;
        }
        // Codes 1, 2, 3, 5 and 6 each map to one factory; for example protocol 3 yields a
        // ProbeUdpTask with a 10-second timeout.
        switch (request.protocol) {
            case 2:
                return ProbeTcpTask.newTask(request, realAction);
            case 3:
                return ProbeUdpTask.newTask(request, realAction);
            case 1:
                return ProbeHttpTask.newTask(request, realAction);
            case 5:
                return ProbeWsTask.newTask(request, realAction);
            case 6:
                return ProbeDownloadTask.newTask(request, realAction);
        }
        // Any other value, including 4, yields null, so callers must check before calling execute.
        return null;
    }


}
