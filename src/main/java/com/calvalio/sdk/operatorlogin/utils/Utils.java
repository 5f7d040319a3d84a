/*
 * Classifies the device's SIM operator into an OperatorType, based on the code reported by
 * TelephonyManager.
 */
package com.calvalio.sdk.operatorlogin.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class Utils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static  OperatorType getOperator(final Context context){
        // When PatchProxy reports isSupported, its result replaces the whole lookup.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16730,
                new Class[]{Context.class}, OperatorType.class);
        if (result.isSupported) {
            return (OperatorType) result.result;
        }
        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator returns the MCC+MNC string, and the switch below maps it; for example
        // "46001" gives Unicom. Any code not listed, including an empty string, gives Other.
        final String imsi = telephonyManager.getSimOperator();
        switch(imsi){
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return OperatorType.Mobile;
            case "46001":
            case "46006":
            case "46009":
                return OperatorType.Unicom;
            case "46003":
            case "46005":
            case "46011":
                return OperatorType.Telecom;
             default:
                 return OperatorType.Other;
        }
    }
}
