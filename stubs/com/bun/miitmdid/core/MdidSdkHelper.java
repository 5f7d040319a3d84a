// Stand-in for the MSA OAID SDK (com.bun.miitmdid): no device vendor service answers here, so the
// supplier reports the OAID as unsupported and the permission request as denied.
package com.bun.miitmdid.core;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.Collections;

public class MdidSdkHelper {
    public static final int INIT_INFO_RESULT_OK = 1008610;
    public static final int INIT_ERROR_CERT_ERROR = 1008616;

    private static boolean certOk;

    /** Accepts a PEM certificate text. */
    public static boolean InitCert(Context context, String pem) {
        certOk = !TextUtils.isEmpty(pem) && pem.contains("BEGIN CERTIFICATE");
        return certOk;
    }

    public static int InitSdk(Context context, boolean debug, boolean loadAll, boolean loadVaid, boolean loadAaid, IIdentifierListener listener) {
        if (!certOk) return INIT_ERROR_CERT_ERROR;
        listener.onSupport(new IdSupplier() {
            public boolean isSupported() {
                return false;
            }

            public boolean isLimited() {
                return false;
            }

            public boolean isSupportRequestOAIDPermission() {
                return false;
            }

            public String getOAID() {
                return "";
            }
        });
        return INIT_INFO_RESULT_OK;
    }

    public static void requestOAIDPermission(Context context, IPermissionCallbackListener listener) {
        listener.onDenied(Collections.singletonList("com.asus.msa.SupplementaryDID.ACCESS"));
    }
}
