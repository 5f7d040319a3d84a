/*
 * A marker event whose call does nothing. JigsawContainerActivity.callBack recognises it by its
 * type and finishes all activities.
 */
package com.calvalio.jigsaw.event;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.jigsaw.event.BaseEvent;
import com.base.jigsaw.parser.TrackData;

public class CloseAllEvent extends BaseEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void call(Context context, String url, TrackData trackData) {
    }
}
