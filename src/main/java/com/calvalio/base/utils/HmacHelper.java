/*
 * Computes an HMAC-MD5 of a string as lowercase hex, and reverses strings.
 */
package com.calvalio.base.utils;

import java.nio.charset.Charset;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class HmacHelper {
    public static final String KEY_MAC = "HmacMD5";

    public static String encryptHMAC(String key, String data) {
        try {
            // The key is encoded with the platform default charset while the data is always UTF-8;
            // any failure, including a null key or data, returns an empty string.
            SecretKey secretKey = new SecretKeySpec(key.getBytes(Charset.defaultCharset()), KEY_MAC);
            Mac mac = Mac.getInstance(secretKey.getAlgorithm());
            mac.init(secretKey);
            return AESUtil.parseByte2HexStr(mac.doFinal(data.getBytes("UTF-8"))).toLowerCase(Locale.getDefault());
        } catch (Throwable e) {
            return "";
        }
    }

    public static String reverse(String s) {
        // Null or empty input gives an empty string rather than null.
        if (s != null && s.length() >= 1) {
            char[] ar = s.toCharArray();
            StringBuilder sb = new StringBuilder();

            for (int i = ar.length - 1; i >= 0; --i) {
                sb.append(ar[i]);
            }

            return sb.toString();
        } else {
            return "";
        }
    }
}
