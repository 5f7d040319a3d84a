package com.base.apm.jcrash;

import android.util.Log;

import com.base.apm.plugin.Plugin;
import com.base.apm.report.Issue;

/**
 * Reports uncaught Java exceptions, then hands them to the handler that was in place before.
 */
public class JCrashPlugin extends Plugin implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler previous;

    @Override
    public String getTag() {
        return "JCrash";
    }

    @Override
    protected void onStart() {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    protected void onStop() {
        if (Thread.getDefaultUncaughtExceptionHandler() == this) Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            report(new Issue(Issue.TYPE_CRASH, getTag()).put("thread", t.getName()).put("exception", e.getClass().getName())
                    .put("message", e.getMessage()).put("stack", Log.getStackTraceString(e)));
        } catch (Throwable ignored) {
        }
        if (previous != null) previous.uncaughtException(t, e);
    }
}
