/*
 * Runs upload work on one lazily created, static executor; execute hands each Runnable to it and
 * builds it on first use.
 */
package com.bilibili.upos.videoupload.internal;

import com.bilibili.droid.thread.BThreadPoolExecutor;

import java.util.concurrent.ExecutorService;

/**
 * 单线程执行者
 */
public class UploadSingleThreadExecutor {

    private static volatile ExecutorService executorService;

    private static ExecutorService getExecutorService() {
        if (executorService == null) {
            synchronized (UploadSingleThreadExecutor.class) {
                // Re-checked under the class lock so that first callers racing each other build
                // only one executor; volatile publishes it fully built.
                if (executorService == null) {
                    executorService = new BThreadPoolExecutor("UpOS upload").highPriority(true);
                }
            }
        }
        return executorService;
    }

    public static void execute(Runnable command) {
        getExecutorService().execute(command);
    }
}
