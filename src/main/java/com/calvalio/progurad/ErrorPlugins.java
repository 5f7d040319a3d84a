package com.calvalio.progurad;

/** Errors that have no subscriber left to hear them go to the thread's uncaught handler. */
public final class ErrorPlugins {
    public static void onError(Throwable error) {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, error);
        }
    }
}
