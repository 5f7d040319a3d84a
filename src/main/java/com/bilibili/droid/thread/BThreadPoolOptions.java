/*
 * Holds the settings for creating a thread pool (type, name, core and maximum thread counts,
 * keep-alive time, work queue, thread factory and rejection handler), assembled through a fluent
 * Builder. newBuilder starts a Builder pre-filled with defaults, and each setter overwrites one
 * field and returns the same Builder. build then copies every field into a new options object
 * whose public fields stay mutable afterwards. DEFAULT is a shortcut that fixes the type to ORIGIN
 * and the stock limits, taking only a name and a core size.
 */
package com.bilibili.droid.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;

public class BThreadPoolOptions {
    public BThreadPoolType type; // 线程池类型
    public String name; // 线程池名字
    public int corePoolSize; // 核心线程数，即常驻线程数，默认8
    public int maximumPoolSize; // 最大线程数，默认Integer.MAX_VALUE
    public long keepAliveTime; // 最大空闲时间，默认60
    public BlockingQueue<Runnable> workQueue; // 保存线程池中当前异步任务的等待队列，默认BCoreThreadPool.BLinkedBlockingDeque
    public ThreadFactory factory; // 创建线程的工厂
    public RejectedExecutionHandler handler; // 任务被拒绝时的处理

    /**
     * 线程池默认参数设置
     */
    public static BThreadPoolOptions DEFAULT(String name, int corePoolSize) {
        // The maximum size, keep-alive and fresh BLinkedBlockingDeque set here match the Builder's
        // own defaults, so the result differs from newBuilder(ORIGIN).build() only in name and
        // core size; factory and handler stay null.
        return BThreadPoolOptions.newBuilder(BThreadPoolType.ORIGIN)
                .setName(name)
                .setCorePoolSize(corePoolSize)
                .setMaximumPoolSize(Integer.MAX_VALUE)
                .setKeepAliveTime(60)
                .setWorkQueue(new BCoreThreadPool.BLinkedBlockingDeque())
                .build();
    }

    private BThreadPoolOptions(Builder builder) {
        this.type = builder.type;
        this.name = builder.name;
        this.corePoolSize = builder.corePoolSize;
        this.maximumPoolSize = builder.maximumPoolSize;
        this.keepAliveTime = builder.keepAliveTime;
        this.workQueue = builder.workQueue;
        this.factory = builder.factory;
        this.handler = builder.handler;
    }

    public static Builder newBuilder(BThreadPoolType type) {
        return new Builder(type);
    }

    public static final class Builder {
        private BThreadPoolType type;
        private String name;
        private int corePoolSize;
        private int maximumPoolSize;
        private long keepAliveTime;
        private BlockingQueue<Runnable> workQueue;
        private ThreadFactory factory;
        private RejectedExecutionHandler handler;

        private Builder(BThreadPoolType type) {
            this.type = type;
            this.corePoolSize = 8;
            this.maximumPoolSize = Integer.MAX_VALUE;
            this.keepAliveTime = 60;
            // Each Builder starts with its own queue, so separate Builders never share one unless
            // the same queue is passed to setWorkQueue, which replaces it.
            this.workQueue = new BCoreThreadPool.BLinkedBlockingDeque();
        }

        public Builder setType(BThreadPoolType type) {
            this.type = type;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setCorePoolSize(int corePoolSize) {
            this.corePoolSize = corePoolSize;
            return this;
        }

        public Builder setMaximumPoolSize(int maximumPoolSize) {
            this.maximumPoolSize = maximumPoolSize;
            return this;
        }

        public Builder setKeepAliveTime(long keepAliveTime) {
            this.keepAliveTime = keepAliveTime;
            return this;
        }

        public Builder setWorkQueue(BlockingQueue<Runnable> workQueue) {
            this.workQueue = workQueue;
            return this;
        }

        public Builder setThreadFactory(ThreadFactory factory) {
            this.factory = factory;
            return this;
        }

        public Builder setHandler(RejectedExecutionHandler handler) {
            this.handler = handler;
            return this;
        }

        /**
         * No field is validated here; calling build twice on one Builder yields two options
         * objects holding the same workQueue, factory and handler instances.
         */
        public BThreadPoolOptions build() {
            return new BThreadPoolOptions(this);
        }
    }
}
