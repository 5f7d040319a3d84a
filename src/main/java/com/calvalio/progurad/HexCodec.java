/*
 * Converts an even-length hexadecimal string to bytes, two characters per byte in order: "0aff"
 * gives {0x0A, (byte)0xFF}, and an odd length throws IllegalArgumentException.
 */
package com.calvalio.progurad;

/**
 * 十六进制字符串转字节数组
 */
public final class HexCodec {

    public static byte[] hexToBytes( String hex ){
        if( hex.length() % 2 != 0 ){
            throw new IllegalArgumentException();
        }
        char[] arr = hex.toCharArray();
        byte[] b = new byte[hex.length() / 2];
        // The index i moves twice on each pass, once inside the concatenation and once in the loop
        // header, while j moves once.
        for( int i = 0, j = 0, l = hex.length(); i < l; i++, j++ ){
            String swap = "" + arr[i++] + arr[i];
            int byteint = Integer.parseInt( swap, 16 ) & 0xFF;
            b[j] = Integer.valueOf( byteint ).byteValue();
        }
        return b;
    }
}
