package com.calvalio.progurad;

/**
 * Read-only view of archive state. Implementations define what each value means.
 */
public interface ArchiveStatus {

    boolean isAvailable();

    boolean isEnabled();

    double getRatio();

    int getCount();

    boolean isVisible();

    double getScale();

    double getOffset();

    boolean isReady();
}
