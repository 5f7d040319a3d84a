package com.calvalio.networkprobe.dispatch;

import com.calvalio.networkprobe.action.IAction;

import java.util.ArrayDeque;

/** Runs probe actions one at a time, in the order they come. */
public class ProbeActionDispatcher {
    private static final ProbeActionDispatcher INSTANCE = new ProbeActionDispatcher();
    private final ArrayDeque<IAction> waiting = new ArrayDeque<>();
    private IAction running;

    public static ProbeActionDispatcher getInstance() {
        return INSTANCE;
    }

    public void enqueue(IAction action) {
        synchronized (this) {
            if (running != null) {
                waiting.add(action);
                return;
            }
            running = action;
        }
        action.execute();
    }

    /** Called by each action when its run ends; starts the next one. */
    public void finish(IAction action) {
        IAction next;
        synchronized (this) {
            if (running != action) return;
            running = next = waiting.poll();
        }
        if (next != null) next.execute();
    }
}
