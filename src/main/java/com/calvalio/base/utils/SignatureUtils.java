package com.calvalio.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class SignatureUtils {
    /** MD5 of the app's first signing certificate, "" when it cannot be read. */
    public static String getApkSign(Context context) {
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) return "";
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            return MD5.toHexString(md.digest(signatures[0].toByteArray()));
        } catch (Throwable e) {
            return "";
        }
    }
}
