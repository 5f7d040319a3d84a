package com.base.commonlib.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static ExecutorService pool;

    public static synchronized ExecutorService getThreadPool() {
        if (pool == null) pool = Executors.newCachedThreadPool();
        return pool;
    }

    /**
     * Runs r on the main thread; with wait true the caller blocks until it has run.
     */
    public static void runOnUiThread(final Runnable r, boolean wait) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
            return;
        }
        if (!wait) {
            MAIN.post(r);
            return;
        }
        final CountDownLatch latch = new CountDownLatch(1);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                try {
                    r.run();
                } finally {
                    latch.countDown();
                }
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
