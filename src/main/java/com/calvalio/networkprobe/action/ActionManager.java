/*
 * Turns a probe type into a runnable IAction: createAction first asks PatchProxy whether it
 * supplies the result, and otherwise builds a RealAction already wired to the caller's
 * OnProbeListener.
 */
package com.calvalio.networkprobe.action;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.networkprobe.listener.OnProbeListener;

public class ActionManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 根据type创建对应的Action
     */
    public static IAction createAction(Context context, int type, OnProbeListener onProbeListener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(type), onProbeListener}, null, changeQuickRedirect, true, 15022, new Class[]{Context.class, Integer.TYPE, OnProbeListener.class}, IAction.class);
        if (proxyResult.isSupported) {
            return (IAction) proxyResult.result;
        }
        // The switch has only a default branch, so every type value, known or not, reaches
        // RealAction.newAction.
        switch (type) {
            default:
                return RealAction.newAction(context, type, onProbeListener);
        }
    }
}
