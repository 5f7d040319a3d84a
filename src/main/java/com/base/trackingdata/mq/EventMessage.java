package com.base.trackingdata.mq;

public class EventMessage {
    /** A new event was stored. */
    public static final int STORED = 1;
    /** Send what is stored now. */
    public static final int REPORT = 2;
    public final int what;

    public EventMessage(int what) {
        this.what = what;
    }
}
