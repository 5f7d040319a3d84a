package com.base.commonlib.buvid;

import com.base.commonlib.digest.MD5;

public class DigestUtils {
    public static String md5(String s) {
        try {
            return MD5.digest(s.getBytes("UTF-8")).asHex();
        } catch (Exception e) {
            return "";
        }
    }
}
