package com.base.trackingdata.utils;

import com.base.trackingdata.Track;

import java.util.UUID;

public class TrackId {
    /**
     * A new trace id for this tracker instance.
     */
    public static void buildTrackId() {
        Track.track_id = UUID.randomUUID().toString().replace("-", "");
    }
}
