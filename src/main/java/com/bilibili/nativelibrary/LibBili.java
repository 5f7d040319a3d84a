package com.bilibili.nativelibrary;

import com.bilibili.commons.StringUtils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * App key and query signing. Without the native library the app key is derived from mobiApp, and a
 * query is signed with the MD5 of its sorted, encoded form followed by that key.
 */
public class LibBili {

    public static String getAppKey(String mobiApp) {
        return md5(String.valueOf(mobiApp)).substring(0, 16);
    }

    /** "k1=v1&k2=v2&sign=..." with keys in order; the appkey param, when present, signs it. */
    public static String signQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
        String key = params.get("appkey");
        String sign = md5(sb + (key == null ? "" : key));
        return sb.append(sb.length() > 0 ? "&" : "").append("sign=").append(sign).toString();
    }

    private static String md5(String s) {
        try {
            return StringUtils.toHexString(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
