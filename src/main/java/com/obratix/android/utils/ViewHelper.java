package com.obratix.android.utils;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public class ViewHelper {
    /** A click handler that drops a second click arriving within 500 ms of the first. */
    public abstract static class ClickListener implements View.OnClickListener {
        private long last;

        public abstract void click(View view);

        @Override
        public void onClick(View view) {
            long now = SystemClock.elapsedRealtime();
            if (now - last < 500) {
                return;
            }
            last = now;
            click(view);
        }
    }

    public abstract static class CaptchaTimer extends com.obratix.android.utils.captcha.CaptchaTimer {
    }

    /** Both the real name and the id number must be filled, and the id number must have 15 or 18 characters. */
    public static boolean checkAuthInput(Context context, EditText nameInput, EditText idInput) {
        String name = nameInput.getText().toString().trim();
        String id = idInput.getText().toString().replaceAll(" ", "");
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(context, "请输入真实姓名");
            return false;
        }
        if (id.length() != 15 && id.length() != 18) {
            ToastUtils.show(context, "请输入正确的身份证号");
            return false;
        }
        return true;
    }
}
