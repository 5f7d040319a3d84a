package com.calvalio.base.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

/**
 * The device's brand, model, OS release and network operator name ("UNKNOWN" when none).
 */
public class DeviceInfoHelper {
    public final Context context;

    public DeviceInfoHelper(Context context) {
        this.context = context;
    }

    public JSONObject getDeviceInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("release", Build.VERSION.RELEASE);
            String name = null;
            try {
                name = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName();
            } catch (Throwable ignored) {
            }
            json.put("ProvidersName", name == null || name.isEmpty() ? "UNKNOWN" : name);
        } catch (Throwable ignored) {
        }
        return json;
    }
}
