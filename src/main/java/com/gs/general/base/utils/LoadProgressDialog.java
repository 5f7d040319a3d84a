/*
 * Shows a progress layout in a dialog whose style and layout are both looked up by name through
 * ResourceUtils, with one cancelable flag from the constructor governing both back-key and
 * outside-touch dismissal.
 */
package com.gs.general.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.progurad.ResourceUtils;

public class LoadProgressDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean cancelable;
    public Context context;

    public LoadProgressDialog(Context context, boolean cancelable) {
        super(context, ResourceUtils.getStyleId(context, "gs_base_dialog"));
        this.cancelable = cancelable;
        this.context = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the proxy call reports isSupported, onCreate stops here and no layout is set.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11022, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(context, "gs_layout_loadprogress"));
        // Both settings take the same value, so a non-cancelable dialog also ignores touches
        // outside it.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }
}
