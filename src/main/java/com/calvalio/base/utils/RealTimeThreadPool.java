package com.calvalio.base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs short blocking work (RSA, key fetches) off the main thread.
 */
public class RealTimeThreadPool {
    public static final RealTimeThreadPool INSTANCE = new RealTimeThreadPool();
    public final ExecutorService executor = Executors.newCachedThreadPool();

    public static RealTimeThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
