package com.base.commonlib.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Pool for work that should start at once: a few core threads, growing on demand.
 */
public class RealTimeThreadPool extends ThreadPoolExecutor {
    private static volatile RealTimeThreadPool instance;

    private RealTimeThreadPool() {
        super(4, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        allowCoreThreadTimeOut(true);
    }

    public static RealTimeThreadPool getInstance() {
        if (instance == null) {
            synchronized (RealTimeThreadPool.class) {
                if (instance == null) instance = new RealTimeThreadPool();
            }
        }
        return instance;
    }
}
