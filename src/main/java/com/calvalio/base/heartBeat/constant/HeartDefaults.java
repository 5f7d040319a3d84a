package com.calvalio.base.heartBeat.constant;

public class HeartDefaults {
    /** Heartbeat period in ms, unless the server asks for another (not below the minimum). */
    public static final long INTERVAL_TIME = 60000L;
    public static final long MINIMUM_INTERVAL_TIME = 10000L;
}
