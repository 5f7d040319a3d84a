/*
 * Provider interface for QR-code login: check an encrypted QR payload, confirm the login through a
 * callback, and hold an Activity and key-value pairs for the result.
 */
package com.calvalio.base.service;

import android.app.Activity;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.interfaces.In2Callback;

/**
 * 扫描登陆功能
 */
public interface ILoginQRScanService extends IProvider {
    void checkQRCode(String encryptedQR);

    void confirmQRLogin(String encryptedQR, In2Callback callback);

    void setCacheActivity(Activity activity);

    void setCallBackBundle(String k, String v);
}
