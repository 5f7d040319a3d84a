package com.calvalio.progurad;

/**
 * Like Runnable, but run may throw a checked exception.
 */
public interface ThrowingRunnable {
    /**
     * Method signature for a method in which a {@link Throwable} can be thrown.
     */
    void run() throws Exception;
}
