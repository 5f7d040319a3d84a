/*
 * Shared tuning values for the upload code: chunk size, retry counts and delays, network timeouts,
 * task lifetime, and the default chunk thread count.
 */
package com.bilibili.upos.videoupload.internal;

public class UploadConstant {
    /**
     * 4 × 1024 × 1024 = 4,194,304 bytes per chunk.
     */
    public static final int CHUNK_SIZE = 4 * 1024 * 1024;
    public static final int RETRY_DELAY_MS = 300;
    public static final int RETRY_NUM = 10;

    public static final int WRITE_TIMEOUT = 150;
    public static final int READ_TIMEOUT = 150;
    public static final int CONNECTION_TIMEOUT = 150;

    public static final int ENDPOINT_RETRY_NUM = 2; // 默认的重试次数
    public static final int CHUNK_WRITE_TIMEOUT = 600;  // 分片上传网络超时时间，默认10分钟
    public static final int CHUNK_RETRY_NUM = 10;   // 分片的重试次数
    public static final int CHUNK_RETRY_DELAY_S = 1; // 分片重试之间的间隔（秒）

    //是否删除失败历史文件
    public static final boolean openVideoUposDelete = true;


    /**
     * 2 × 24 × 3600 × 1000 = 172,800,000 ms, two days, which still fits in an int before widening
     * to long.
     */
    public static final long TASK_VALID_TIME = 2 * 24 * 3600 * 1000;  // 任务有效期

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Clamps the processor count to between 2 and 4: 8 cores give 4, and 1 core gives 2.
     */
    public static final int DEFAULT_CHUNK_THREAD_COUNT = Math.max(2, Math.min(4, CPU_COUNT));
}
