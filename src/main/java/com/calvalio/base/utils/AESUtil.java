package com.calvalio.base.utils;

public class AESUtil {
    /** Upper-case hex of the bytes. */
    public static String parseByte2HexStr(byte[] buf) {
        StringBuilder sb = new StringBuilder(buf.length * 2);
        for (byte b : buf) sb.append(String.format("%02X", b & 0xff));
        return sb.toString();
    }
}
