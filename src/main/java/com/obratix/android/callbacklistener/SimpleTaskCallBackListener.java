package com.obratix.android.callbacklistener;

import android.content.Context;
import android.os.Bundle;

import com.obratix.android.utils.ToastUtils;

/**
 * Result of one SDK request, delivered on the main thread: onStart, then onSuccess or onFailed
 * (the failure bundle carries "e_code" and "message"), then onFinish.
 */
public abstract class SimpleTaskCallBackListener {
    public final Context context;

    public SimpleTaskCallBackListener(Context context) {
        this.context = context;
    }

    public void onStart() {
    }

    public abstract void onSuccess(Bundle bundle);

    public void onFailed(Bundle bundle) {
        ToastUtils.show(context, bundle.getString("message"));
    }

    public void onFinish() {
    }
}
