/*
 * Value object for a custom event with an explicit category and log id. The shortest constructor
 * delegates to the second and supplies the log id from ReportLogIds.INSTANCE.getUbtId(). The third
 * constructor sets the same fields and also inCurrentProcess. Every field except inCurrentProcess
 * is final.
 */
package com.bilibili.lib.neuron.model;

import com.bilibili.lib.neuron.internal.ReportLogIds;

import java.util.Map;

public final class CustomModel {
    public final boolean force;
    public final int eventCategory;
    public final String logId;
    public final String eventId;
    public final Map<String, String> extension;
    public final int pageType;

    /**
     * Stays false unless the seven-argument constructor is used or the field is assigned later; it
     * is the only mutable field.
     */
    public boolean inCurrentProcess = false;

    public CustomModel(boolean force,
                       int eventCategory,
                       String eventId,
                       Map<String, String> extension,
                       int pageType) {
        // The log id is looked up at construction time, so each model keeps the value that was
        // current when it was built.
        this(force, eventCategory, ReportLogIds.INSTANCE.getUbtId(), eventId, extension, pageType);
    }

    public CustomModel(boolean force,
                       int eventCategory,
                       String logId,
                       String eventId,
                       Map<String, String> extension,
                       int pageType) {
        this.force = force;
        this.eventCategory = eventCategory;
        this.logId = logId;
        this.eventId = eventId;
        this.extension = extension;
        this.pageType = pageType;
    }

    public CustomModel(boolean force,
                       int eventCategory,
                       String logId,
                       String eventId,
                       Map<String, String> extension,
                       int pageType,
                       boolean inCurrentProcess) {
        this.force = force;
        this.eventCategory = eventCategory;
        this.logId = logId;
        this.eventId = eventId;
        this.extension = extension;
        this.pageType = pageType;
        this.inCurrentProcess = inCurrentProcess;
    }
}
