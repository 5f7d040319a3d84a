package com.obratix.android.utils.captcha;

import android.os.CountDownTimer;

/** The 60 s countdown of a code button, ticking every second. */
public abstract class CaptchaTimer extends CountDownTimer {
    public CaptchaTimer() {
        super(60000, 1000);
    }
}
