/*
 * Holds fixed default values: batch, package and polling sizes, a waiting threshold and time, a
 * mobile quota, an expiry in days, a success rate, and boolean and string configuration defaults.
 * Nothing here reads or changes them at run time.
 */
package com.bilibili.lib.neuron.api;

public class NeuronConfig {

    /* Default batched config */
    public static final int DEFAULT_BATCH_SIZE = 120;

    public static final int DEFAULT_PACKAGE_SIZE = 30;

    public static final int DEFAULT_RESTRICTED_PACKAGE_SIZE = 15;

    public static final int DEFAULT_WAITING_THRESHOLD = 20;

    public static final int DEFAULT_WAITING_MINUTES = 10;

    public static final int DEFAULT_BATCH_SIZE_RECOVER_FACTOR = 1;

    public static final int DEFAULT_POLLING_INTERVAL_SECONDS = 3;

    public static final int DEFAULT_MAX_POLLING_INTERVAL_SECONDS = 30;

    /**
     * 10 * 1024 * 1024 = 10485760 bytes, that is 10 MiB.
     */
    public static final int DEFAULT_MOBILE_QUOTA_BYTES = 10 * 1024 * 1024;

    // policy
    public static final int DEFAULT_EXPIRE_DAYS = 7;

    public static final int DEFAULT_SUCCESS_RATE = 90;

    // configuration parameters
    public static final boolean DEFAULT_CONFIG_DEBUG = false;
    public static final boolean DEFAULT_CONFIG_MONITOR = true;
    public static final boolean DEFAULT_CONFIG_TRACE = false;
    public static final boolean DEFAULT_CONFIG_HTTPS = true;
    public static final boolean DEFAULT_CONFIG_MUTE_LOG = false;
    public static final String DEFAULT_CHECK_DISTINCT_EVENT_LIST = "";

}
