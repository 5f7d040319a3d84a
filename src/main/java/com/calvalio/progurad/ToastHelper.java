package com.calvalio.progurad;

import com.base.commonlib.toast.ToastUtils;

public class ToastHelper {
    public static void show(String message) {
        ToastUtils.showToast(message);
    }
}
