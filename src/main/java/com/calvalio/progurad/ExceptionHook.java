package com.calvalio.progurad;

/** Counts the failures that callers swallow, so they can still be seen. */
public class ExceptionHook {
    public static volatile int count;

    public static synchronized void onException() {
        count++;
    }
}
