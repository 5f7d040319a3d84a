package com.base.apm.trace;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import com.base.apm.plugin.Plugin;
import com.base.apm.report.Issue;
import com.base.apm.trace.config.TraceConfig;

import java.util.Arrays;

/**
 * Watches the main thread: an ANR when a posted tick waits longer than ANR_MS, an evil message
 * when one message takes longer than EVIL_MS to dispatch.
 */
public class TracePlugin extends Plugin {
    public static final long ANR_MS = 5000;
    public static final long EVIL_MS = 1000;
    private final TraceConfig config;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile long tick;
    private Thread watchdog;
    private long dispatchStart;

    public TracePlugin(TraceConfig config) {
        this.config = config;
    }

    @Override
    public String getTag() {
        return "Trace";
    }

    @Override
    protected void onStart() {
        if (config.evilMsg) {
            Looper.getMainLooper().setMessageLogging(new Printer() {
                @Override
                public void println(String x) {
                    if (x.startsWith(">>>>> Dispatching")) {
                        dispatchStart = SystemClock.uptimeMillis();
                    } else if (x.startsWith("<<<<< Finished") && dispatchStart > 0) {
                        long cost = SystemClock.uptimeMillis() - dispatchStart;
                        dispatchStart = 0;
                        if (cost > EVIL_MS) report(new Issue(Issue.TYPE_EVIL_MSG, getTag()).put("cost", cost).put("msg", x));
                    }
                }
            });
        }
        if (config.anrTrace) {
            watchdog = new Thread("skynet-anr") {
                @Override
                public void run() {
                    while (!isInterrupted()) {
                        final long sent = SystemClock.uptimeMillis();
                        tick = 0;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                tick = sent;
                            }
                        });
                        try {
                            Thread.sleep(ANR_MS);
                        } catch (InterruptedException e) {
                            return;
                        }
                        if (tick != sent) {
                            report(new Issue(Issue.TYPE_ANR, getTag()).put("blocked_ms", SystemClock.uptimeMillis() - sent)
                                    .put("stack", Arrays.toString(Looper.getMainLooper().getThread().getStackTrace())));
                        }
                    }
                }
            };
            watchdog.setDaemon(true);
            watchdog.start();
        }
    }

    @Override
    protected void onStop() {
        if (config.evilMsg) Looper.getMainLooper().setMessageLogging(null);
        if (watchdog != null) watchdog.interrupt();
        watchdog = null;
    }
}
