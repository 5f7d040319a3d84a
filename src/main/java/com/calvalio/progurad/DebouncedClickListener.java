/*
 * Click listener that forwards a click to the subclass's onDebouncedClick only when more than one
 * second has passed since the last forwarded click; quicker repeats are dropped.
 */
package com.calvalio.progurad;

import android.view.View;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public abstract class DebouncedClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public long lastClickTime;

    @Override
    public void onClick(View v) {

        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11008, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        // lastClickTime moves only on forwarded clicks, so taps at 0, 600 and 1100 ms after a
        // forwarded one forward only the 1100 ms tap; the field starts at 0, so the first click
        // passes.
        if (currentTime - lastClickTime > 1000) {
            onDebouncedClick(v);
            lastClickTime = currentTime;
        }
    }

    public abstract void onDebouncedClick(View v);
}
