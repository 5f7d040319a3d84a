package com.base.apm.runtime;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.os.SystemClock;

import com.base.apm.plugin.Plugin;
import com.base.apm.report.Issue;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Reports the app's running state every interval: CPU share, memory, free disk and network.
 */
public class AppRuntimePlugin extends Plugin {
    private final RuntimeConfig config;
    private ScheduledExecutorService timer;
    private long lastCpu, lastUptime;

    public AppRuntimePlugin(RuntimeConfig config) {
        this.config = config;
    }

    @Override
    public String getTag() {
        return "Runtime";
    }

    @Override
    protected void onStart() {
        lastCpu = Process.getElapsedCpuTime();
        lastUptime = SystemClock.elapsedRealtime();
        timer = Executors.newSingleThreadScheduledExecutor();
        timer.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                collect();
            }
        }, config.intervalSeconds, config.intervalSeconds, TimeUnit.SECONDS);
    }

    @Override
    protected void onStop() {
        if (timer != null) timer.shutdownNow();
        timer = null;
    }

    @SuppressWarnings("deprecation")
    void collect() {
        Issue issue = new Issue(Issue.TYPE_RUNTIME, getTag());
        if (config.cpu) {
            long cpu = Process.getElapsedCpuTime(), now = SystemClock.elapsedRealtime();
            long wall = Math.max(1, now - lastUptime);
            issue.put("cpu_rate", (cpu - lastCpu) * 100 / wall / Math.max(1, Runtime.getRuntime().availableProcessors()));
            lastCpu = cpu;
            lastUptime = now;
        }
        if (config.mem) {
            Runtime rt = Runtime.getRuntime();
            issue.put("mem_used", rt.totalMemory() - rt.freeMemory()).put("mem_max", rt.maxMemory());
        }
        if (config.disk) {
            StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
            issue.put("disk_free", fs.getAvailableBytes()).put("disk_total", fs.getTotalBytes());
        }
        if (config.net && application != null) {
            NetworkInfo info = ((ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            issue.put("net", info == null || !info.isConnected() ? "none" : info.getTypeName());
        }
        report(issue);
    }
}
