/*
 * Immutable value object for a page-view event. It holds the event id and the id it came from, a
 * load type, a page type, a force flag, an extension map, and timing given both as a duration and
 * as start and end values. The constructor stores each argument as given and does not check that
 * duration equals end minus start.
 */
package com.bilibili.lib.neuron.model;

import java.util.Map;

public final class PageViewModel {
    public final boolean force;
    public final String eventId;
    public final String eventIdFrom;
    public final int loadType;
    public final long duration;
    public final Map<String, String> extension;
    public final int pageType;
    public final long start;
    public final long end;

    public PageViewModel(boolean force, String eventId, String eventIdFrom, int loadType,
                         long duration, Map<String, String> extension, int pageType,
                         long start, long end) {
        this.force = force;
        this.eventId = eventId;
        this.eventIdFrom = eventIdFrom;
        this.loadType = loadType;
        this.duration = duration;
        this.extension = extension;
        this.pageType = pageType;
        this.start = start;
        this.end = end;
    }
}
