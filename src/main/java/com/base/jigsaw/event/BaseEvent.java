package com.base.jigsaw.event;

import android.content.Context;

import com.base.jigsaw.parser.TrackData;

/**
 * An action a jigsaw page can fire by name, with its target url and tracking data.
 */
public abstract class BaseEvent {
    public abstract void call(Context context, String url, TrackData trackData);
}
