/*
 * An event handler that reports a custom tracking event. It builds the event from TrackData's page
 * name, event id, module, log level and extra fields, and does nothing when trackData is null.
 */
package com.calvalio.jigsaw.event;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.jigsaw.event.BaseEvent;
import com.base.jigsaw.parser.TrackData;
import com.base.trackingdata.Track;
import com.calvalio.cobbler.patch.PatchProxy;

public class ReportEvent extends BaseEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void call(Context context, String url, TrackData trackData) {
        if (PatchProxy.proxy(new Object[]{context, url, trackData}, this, changeQuickRedirect, false, 14777, new Class[]{Context.class, String.class, TrackData.class}, Void.TYPE).isSupported || trackData == null) {
            return;
        }
        // Any Exception thrown by the Track call is caught and dropped, so a failed report stays
        // inside this handler.
        try {
            Track.getInstance().reportCustomEvent(true, trackData.getPageName(), trackData.getEventId(), trackData.getModule(), trackData.log_level, trackData.getExtra());
        } catch (Exception e) {
        }
    }
}
