/*
 * Single entry point that initializes IdEnvironmentManager with the context and only then asks its
 * instance to set up the udid, printing any Throwable instead of letting it reach the caller.
 */
package com.base.commonlib.udid;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class Udids {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initialize(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1829, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            IdEnvironmentManager.init(context);
            IdEnvironmentManager.getInstance().initUdid();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
