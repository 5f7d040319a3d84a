/*
 * Value holder for one HTTP request: the target URL, the events it carries and whether the body is
 * marked gzip. PackageGenerator builds it and NeuronHttpPoster sends it.
 */
package com.bilibili.lib.neuron.internal.consumer.remote;

import com.bilibili.lib.neuron.internal.model.NeuronEvent;

import java.util.List;

public class NeuronPackage {
    private final String mDestination;

    private final List<NeuronEvent> mEvents;

    private final boolean mGzipEnable;

    public NeuronPackage(String destination, List<NeuronEvent> events,boolean gzipEnable) {
        mDestination = destination;
        mEvents = events;
        mGzipEnable = gzipEnable;
    }

    public String getDestination() {
        return mDestination;
    }

    public List<NeuronEvent> getEvents() {
        return mEvents;
    }

    public boolean isGzipEnable() {
        return mGzipEnable;
    }

    @Deprecated
    public String getSnList() {
        // Joins each event's getSn() value, so three events give "[a, b, c]"; an empty list gives
        // "[]".
        StringBuilder mapBuilder = new StringBuilder("[");
        int lastIndex = mEvents.size();
        for (int i = 0; i < lastIndex; i++) {
            mapBuilder.append(mEvents.get(i).getSn());
            if (i != lastIndex - 1) {
                mapBuilder.append(", ");
            }
        }
        mapBuilder.append("]");
        return mapBuilder.toString();
    }
}
