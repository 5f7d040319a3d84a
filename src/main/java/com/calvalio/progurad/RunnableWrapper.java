package com.calvalio.progurad;

/** Runs a live task, reporting instead of throwing when it fails. */
public class RunnableWrapper implements Runnable {
    public final Runnable action;

    public RunnableWrapper(Runnable action) {
        this.action = action;
    }

    @Override
    public void run() {
        if (action == null) return;
        try {
            action.run();
        } catch (Throwable e) {
            EventTracker.trackEvent("live_video.panel.error", new ParamsBuilder().put("message", String.valueOf(e.getMessage())).put("func", "run").build());
        }
    }
}
