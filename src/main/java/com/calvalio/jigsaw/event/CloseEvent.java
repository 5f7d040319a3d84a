package com.calvalio.jigsaw.event;

import android.content.Context;

import com.base.jigsaw.event.BaseEvent;
import com.base.jigsaw.parser.TrackData;

/**
 * Closes the current jigsaw page; JigsawContainerActivity.callBack acts on this event type.
 */
public class CloseEvent extends BaseEvent {
    public void call(Context context, String url, TrackData trackData) {
    }
}
