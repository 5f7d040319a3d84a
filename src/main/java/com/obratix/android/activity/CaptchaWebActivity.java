package com.obratix.android.activity;

import android.app.Activity;
import android.content.Intent;

import com.obratix.android.model.CaptchResultModel;

/** The captcha page the server asked for (its content is the page); it answers with "capthc_model" and "type_js". */
public class CaptchaWebActivity extends WebActivity {
    public static void goWebActivity(Activity activity, CaptchResultModel captcha, int requestCode) {
        goWebActivity(activity, captcha, false, 0, requestCode);
    }

    public static void goWebActivity(Activity activity, CaptchResultModel captcha, boolean oneKey, int from, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CaptchaWebActivity.class).putExtra("url", captcha.getContent())
                .putExtra("captcha_type", captcha.getType()).putExtra("one_key", oneKey).putExtra("from", from), requestCode);
    }
}
