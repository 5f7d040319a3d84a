package com.base.commonlib.udid;

import android.text.TextUtils;

import org.json.JSONObject;

public class IdDecoder {
    /**
     * Returns null when the bytes hold no id.
     */
    public static IdEnv parseDataBytes(byte[] data) throws Exception {
        JSONObject o = new JSONObject(new String(data, "UTF-8"));
        String udid = o.optString("udid");
        return TextUtils.isEmpty(udid) ? null : new IdEnv(udid, o.optLong("ct"));
    }
}
