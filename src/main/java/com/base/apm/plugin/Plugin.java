package com.base.apm.plugin;

import android.app.Application;

import com.base.apm.report.Issue;

/**
 * A monitor run by Skynet. Subclasses do their work in onStart and onStop and hand findings to
 * report.
 */
public abstract class Plugin {
    protected Application application;
    private PluginListener listener;
    private volatile boolean started;

    public abstract String getTag();

    protected abstract void onStart();

    protected abstract void onStop();

    public void init(Application application, PluginListener listener) {
        this.application = application;
        this.listener = listener;
        if (listener != null) listener.onInit(this);
    }

    public boolean isPluginStarted() {
        return started;
    }

    public synchronized void start() {
        if (started) return;
        started = true;
        onStart();
        if (listener != null) listener.onStart(this);
    }

    public synchronized void stop() {
        if (!started) return;
        started = false;
        onStop();
        if (listener != null) listener.onStop(this);
    }

    protected void report(Issue issue) {
        if (listener != null) listener.onReportIssue(issue);
    }
}
