package com.calvalio.base.screenmonitor;

import android.app.Activity;
import android.view.Window;

/**
 * The window callback that feeds the screen monitor an activity's touches.
 */
public class MonitoredWindowCallback extends WindowCallbackWrapper {
    public MonitoredWindowCallback(Activity activity, Window.Callback callback) {
        super(activity, callback);
    }
}
