/*
 * A Dialog that keeps the three Dialog constructors as they are and overrides only onCreate, which
 * first offers the call to PatchProxy.proxy with the shared static changeQuickRedirect.
 */
package com.gs.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class ImmersiveDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImmersiveDialog(Context context) {
        super(context);
    }

    public ImmersiveDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ImmersiveDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passes the dialog itself and false, unlike ResourceUtil's static calls; when the result
        // is supported, super.onCreate is skipped entirely.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10652,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }
}
