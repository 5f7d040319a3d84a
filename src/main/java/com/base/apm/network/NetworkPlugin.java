package com.base.apm.network;

import com.base.apm.plugin.Plugin;
import com.base.apm.report.Issue;

/**
 * Receives every finished request from SkynetEventListenerFactory: failures are reported one by
 * one, successes once per aggregationNum requests with their count and mean time.
 */
public class NetworkPlugin extends Plugin {
    static volatile NetworkPlugin active;
    private final NetworkTraceConfig config;
    private int count;
    private long totalMs;

    public NetworkPlugin(NetworkTraceConfig config) {
        this.config = config;
    }

    @Override
    public String getTag() {
        return "Network";
    }

    @Override
    protected void onStart() {
        active = this;
    }

    @Override
    protected void onStop() {
        if (active == this) active = null;
    }

    void onRequestEnd(String host, String path, int code, long costMs, Throwable error) {
        if (error != null || code >= 400) {
            if (config.failEnable) {
                report(new Issue(Issue.TYPE_NET_FAIL, getTag()).put("host", host).put("path", path).put("code", code)
                        .put("cost", costMs).put("error", error == null ? "HTTP " + code : error.toString()));
            }
            return;
        }
        if (!config.successEnable) return;
        Issue issue = null;
        synchronized (this) {
            count++;
            totalMs += costMs;
            if (count >= config.aggregationNum) {
                issue = new Issue(Issue.TYPE_NET_SUCCESS, getTag()).put("count", count).put("avg_cost", totalMs / count);
                count = 0;
                totalMs = 0;
            }
        }
        if (issue != null) report(issue);
    }
}
