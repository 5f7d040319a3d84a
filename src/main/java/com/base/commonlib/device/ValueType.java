package com.base.commonlib.device;

/**
 * How a device value is read: CACHE keeps it across launches, RUN_TIME for the process lifetime,
 * REAL_TIME reads it anew each time.
 */
public enum ValueType {
    CACHE, RUN_TIME, REAL_TIME
}
