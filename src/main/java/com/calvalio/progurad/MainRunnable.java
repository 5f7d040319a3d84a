package com.calvalio.progurad;

/** A live task for the main thread. */
public class MainRunnable extends RunnableWrapper {
    public MainRunnable(Runnable action) {
        super(action);
    }
}
