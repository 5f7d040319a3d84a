/*
 * Loading dialog that looks up its theme and layout by resource name and applies one flag to both
 * back-key cancel and touch-outside cancel.
 */
package com.calvalio.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class LoadProgressDialog extends Dialog {

    public boolean canCancel;
    public Context mContext;

    public LoadProgressDialog(Context context,boolean cancel){
        super(context, ResourceUtil.getStyleId(context, "gsc_Dialog"));
        this.canCancel=cancel;
        this.mContext=context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(mContext,"gsc_layout_loadprogress"));
        setCancelable(canCancel);
        setCanceledOnTouchOutside(canCancel);
    }
}
