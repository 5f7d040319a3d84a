/*
 * Receives lifecycle callbacks from APM plugins and logs each one with the plugin's tag. It also
 * turns reported issues into custom tracking events. onReportIssue maps the issue's numeric type
 * to an error label, a level string and a report flag, then forwards the issue's extensions to
 * Track. Types without a case are logged but not tracked. Each callback first gives PatchProxy the
 * chance to handle it.
 */
package com.calvalio.pub.pluginlistener;

import android.content.Context;

import com.base.apm.plugin.Plugin;
import com.base.apm.plugin.PluginListener;
import com.base.apm.report.Issue;
import com.base.apm.util.SkynetLog;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.Track;
import com.calvalio.cobbler.patch.PatchProxy;

public class SkynetPluginListener implements PluginListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The context is accepted but not stored; the listener holds no state.
     */
    public SkynetPluginListener(Context context) {
    }

    @Override
    public void onInit(Plugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 16114, new Class[]{Plugin.class},
                void.class).isSupported) {
            return;
        }
        // The tag is passed in an Object array to fill the %s in the format string.
        SkynetLog.i("Skynet.DefaultSkynetPluginListener", "%s plugin is inited", new Object[]{plugin.getTag()});
    }

    @Override
    public void onStart(Plugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 16115, new Class[]{Plugin.class},
                void.class).isSupported) {
            return;
        }
        SkynetLog.i("Skynet.DefaultSkynetPluginListener", "%s plugin is started", new Object[]{plugin.getTag()});
    }

    @Override
    public void onStop(Plugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 16116, new Class[]{Plugin.class},
                void.class).isSupported) {
            return;
        }
        SkynetLog.i("Skynet.DefaultSkynetPluginListener", "%s plugin is stopped", new Object[]{plugin.getTag()});
    }

    @Override
    public void onDestroy(Plugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 16117, new Class[]{Plugin.class},
                void.class).isSupported) {
            return;
        }
        SkynetLog.i("Skynet.DefaultSkynetPluginListener", "%s plugin is destroyed", new Object[]{plugin.getTag()});
    }

    @Override
    public void onReportIssue(Issue issue) {
        // Set before the proxy check but read only after the switch; only the default branch
        // clears it.
        boolean flag = true;
        if (PatchProxy.proxy(new Object[]{issue}, this, changeQuickRedirect, false, 16118, new Class[]{Issue.class},
                void.class).isSupported) {
            return;
        }
        // The log line substitutes an empty string when issue is null.
        SkynetLog.i("Skynet.DefaultSkynetPluginListener", "report issue content: %s", issue == null ? "" : issue.toString());
        String error_type;
        String isSuccess;
        boolean shouldReport;
        // flag decides whether the issue is tracked at all; shouldReport is passed on to the tracker
        switch (issue.getType()) {
            case 1:
                shouldReport = true;
                isSuccess = "3";
                error_type = "java_crash";
                break;
            case 6:
                shouldReport = false;
                isSuccess = "1";
                error_type = "net_success";
                break;
            case 7:
                shouldReport = false;
                isSuccess = "1";
                error_type = "runtime_info";
                break;
            // Types 2, 3 and 8 share the anr label, so a tracked event cannot tell them apart.
            case 2:
                shouldReport = true;
                isSuccess = "3";
                error_type = "anr";
                break;
            case 3:
                shouldReport = true;
                isSuccess = "3";
                error_type = "anr";
                break;
            case 5:
                shouldReport = true;
                isSuccess = "3";
                error_type = "net_fail";
                break;
            default:
                // Any type without its own case lands here. For example, type 4 gets the unknown
                // label with flag false, so nothing reaches Track.
                flag = false;
                shouldReport = false;
                isSuccess = "1";
                error_type = "unknown";
                break;
            case 8:
                shouldReport = true;
                isSuccess = "3";
                error_type = "anr";
                break;
            case 9:
                shouldReport = true;
                isSuccess = "3";
                error_type = "evil_msg";
                break;
        }
        // Each tracked event uses skynet as both its first and third string, with error_type and
        // isSuccess between them and the issue's extensions attached.
        if (flag)
            Track.getInstance().reportCustomEvent(shouldReport, "skynet", error_type, "skynet", isSuccess, issue.getExtensions());
    }
}
