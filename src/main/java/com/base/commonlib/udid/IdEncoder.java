package com.base.commonlib.udid;

import org.json.JSONObject;

public class IdEncoder {
    public static byte[] getDataBytes(IdEnv env) throws Exception {
        JSONObject o = new JSONObject();
        o.put("udid", env.udid);
        o.put("ct", env.createTime);
        return o.toString().getBytes("UTF-8");
    }
}
