/*
 * An event handler that opens a router path. call builds the url with Router and navigates from
 * the given context.
 */
package com.calvalio.jigsaw.event;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.jigsaw.event.BaseEvent;
import com.base.jigsaw.parser.TrackData;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;

public class JumpEvent extends BaseEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void call(Context context, String url, TrackData trackData) {
        // The proxy check runs first, then the guard that skips a null or empty url. trackData
        // plays no part in this method.
        if (PatchProxy.proxy(new Object[]{context, url, trackData}, this, changeQuickRedirect, false, 14776, new Class[]{Context.class, String.class, TrackData.class}, Void.TYPE).isSupported || TextUtils.isEmpty(url)) {
            return;
        }
        Router.getInstance().build(url).navigation(context);
    }
}
