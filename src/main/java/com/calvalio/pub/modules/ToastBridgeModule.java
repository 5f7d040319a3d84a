/*
 * Exposes toasts to the bridge under the name GscToastModule: the short and long variants both
 * pass the text and an Android duration constant to one method that calls ToastUtils.
 */
package com.calvalio.pub.modules;

import android.widget.Toast;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;
import com.base.commonlib.toast.ToastUtils;

@GscModule(name = ToastBridgeModule.NAME)
public class ToastBridgeModule extends BaseBridgeHandler {

    public static final String NAME = "GscToastModule";

    public void showLongToast(String response) {
        showToastWithDuration(response, Toast.LENGTH_LONG);
    }

    public void showToast(String response) {
        showToastWithDuration(response, Toast.LENGTH_SHORT);
    }

    public final void showToastWithDuration(String response, int duration) {
        ToastUtils.showToast(response, duration);
    }
}
