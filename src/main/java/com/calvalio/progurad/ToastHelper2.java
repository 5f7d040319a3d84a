package com.calvalio.progurad;

import com.base.commonlib.toast.ToastUtils;

public class ToastHelper2 {
    public static void show(String message) {
        ToastUtils.showToast(message);
    }
}
