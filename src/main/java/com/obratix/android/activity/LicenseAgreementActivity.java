package com.obratix.android.activity;

import android.webkit.JavascriptInterface;

import com.obratix.android.api.SdkConfig;
import com.obratix.android.model.LoginRecordStore;

/**
 * The licence agreement a user must accept before entering. Its page calls accept(bool); the
 * answer is recorded for "UID" and returned by the login kind in "IN_TYPE": accepted 1001 (account
 * login), 1007 (auto login) or 1005 (tourist), declined 1006, 1002 or 1008.
 */
public class LicenseAgreementActivity extends WebActivity {
    @Override
    protected String pageUrl() {
        return SdkConfig.getInstance().getLicenseUrl();
    }

    @JavascriptInterface
    public void accept(boolean agreed) {
        new LoginRecordStore(this).saveRecord(getIntent().getStringExtra("UID"), agreed);
        String type = String.valueOf(getIntent().getStringExtra("IN_TYPE"));
        int code;
        if (type.equals("IN_TYPE_USER_AUTO_LOGIN")) {
            code = agreed ? 1007 : 1002;
        } else if (type.equals("IN_TYPE_TOUR_LOGIN")) {
            code = agreed ? 1005 : 1008;
        } else {
            code = agreed ? 1001 : 1006;
        }
        setResult(code);
        finish();
    }
}
