/*
 * Immutable value object for one exposure event: an event id, a page type, a force flag, an
 * extension map and a list of ExposureContent items, each with its own id and map. The list and
 * the map are stored by reference.
 */
package com.bilibili.lib.neuron.model;

import com.bilibili.lib.neuron.model.biz.ExposureContent;

import java.util.List;
import java.util.Map;

public final class ExposureModel {
    public final boolean force;
    public final String eventId;
    public final List<ExposureContent> content;
    public final Map<String, String> extension;
    public final int pageType;

    public ExposureModel(boolean force, String eventId, List<ExposureContent> content,
                         Map<String, String> extension, int pageType) {
        this.force = force;
        this.eventId = eventId;
        this.content = content;
        this.extension = extension;
        this.pageType = pageType;
    }
}
