/*
 * Click listener base that drops repeat clicks: onClick forwards to onCustomClick only when more
 * than 1000 ms of wall-clock time have passed since the last forwarded click.
 */
package com.calvalio.base.utils;

import android.view.View;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public abstract class CustomClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public long mLastClickTime;

    public abstract void onCustomClick(View view);

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13369, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastClickTime > 1000) {
            onCustomClick(v);
            // The time is recorded only for forwarded clicks, so a burst of taps is measured from
            // the accepted one; it starts at 0, so the first click passes.
            mLastClickTime = currentTime;
        }
    }
}
