/*
 * Read-only view of archive state (availability, flags, ratio, count, scale and offset), with
 * defaults of 30000 for the heartbeat interval, long-click and hardware layer off, and blur on.
 */
package com.calvalio.progurad;

public interface ArchiveStatus {

    boolean isAvailable();

    boolean isEnabled();

    double getRatio();

    int getCount();

    boolean isVisible();

    double getScale();

    double getOffset();

    boolean isReady();

    /** ms between live state checks when the server gives none. */
    default int getDefaultHeartbeatInterval() {
        return 30000;
    }

    default boolean isLongClickBlocked() {
        return false;
    }

    default boolean isHardwareLayerEnabled() {
        return false;
    }

    default boolean isBlurEnabled() {
        return true;
    }
}
