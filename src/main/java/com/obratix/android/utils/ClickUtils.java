package com.obratix.android.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

public class ClickUtils {
    public abstract static class ClickListener extends ViewHelper.ClickListener {
    }

    public static boolean checkInput(Context context, TextView input) {
        if (input == null || TextUtils.isEmpty(input.getText().toString().trim())) {
            ToastUtils.show(context, "请输入手机号或邮箱");
            return false;
        }
        return true;
    }

    public static boolean isPaidDownloadValid(int h5PaidDownload, int sameSign) {
        return PaidChecker.isPaidDownload(h5PaidDownload, sameSign);
    }
}
