/*
 * Immutable value object for one click event: an event id, an extension map, a page type and a
 * force flag. The map is stored by reference, not copied.
 */
package com.bilibili.lib.neuron.model;

import java.util.Map;

public final class ClickModel {
    public final boolean force;
    public final String eventId;
    public final Map<String, String> extension;
    public final int pageType;

    public ClickModel(boolean force, String eventId, Map<String, String> extension,
                      int pageType) {
        this.force = force;
        this.eventId = eventId;
        this.extension = extension;
        this.pageType = pageType;
    }
}
