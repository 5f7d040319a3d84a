/*
 * Integer constants naming event categories, plus two source-only annotation types; OTHER and
 * COMPATIBLE are deprecated. The values are not contiguous, so compare against these constants
 * rather than assuming a range.
 */
package com.bilibili.lib.neuron.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class EventCategory {
    @Deprecated
    public static final int OTHER = 0x0;
    public static final int PAGEVIEW = 0x1;
    public static final int CLICK = 0x2;
    public static final int EXPOSURE = 0x3;
    public static final int SYSTEM = 0x4;
    public static final int TRACKER = 0x5;
    public static final int CUSTOM = 0x7;
    @Deprecated
    public static final int COMPATIBLE = 0x8;
    public static final int PLAYER = 0x9;

    // SOURCE retention drops the annotation at compile time, so it cannot be read by reflection.
    @Retention(RetentionPolicy.SOURCE)
    public @interface All {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface Custom {}
}
