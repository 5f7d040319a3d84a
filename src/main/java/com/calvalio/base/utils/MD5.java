/*
 * Produces lowercase hex MD5 digests of strings, plain or with a key appended; hashing failures,
 * such as null input, return an empty string.
 */
package com.calvalio.base.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class MD5 {
    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3',
            '4', '5', '6', '7',
            '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'
    };

    public MD5() {
    }

    public static String hash(String value) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Bytes come from the platform default charset, so non-ASCII input can hash
            // differently where that charset differs.
            md.update(value.getBytes(Charset.defaultCharset()));
            return toHexString(md.digest());
        } catch (Throwable e) {
            return "";
        }
    }

    public static String sign(String value, String key) {
        try {
            // Plain concatenation: sign("a","b") equals hash("ab").
            String data = value + key;
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data.getBytes(Charset.defaultCharset()));
            return toHexString(md.digest());
        } catch (Throwable e) {
            return "";
        }
    }

    public static String toHexString(byte[] data) {
        StringBuilder rHex = new StringBuilder(data.length * 2);

        for(int i = 0; i < data.length; ++i) {
            // Writes two chars per byte, high nibble first: byte 0xAB gives (0xAB & 240) >>> 4 =
            // 10 -> 'a', then 0xAB & 15 = 11 -> 'b'. Masking after int promotion keeps negative
            // bytes in 0..15.
            rHex.append(HEX_DIGITS[(data[i] & 240) >>> 4]);
            rHex.append(HEX_DIGITS[data[i] & 15]);
        }

        return rHex.toString();
    }
}
