/*
 * Static helpers for turning text into bytes: a string array becomes an index-keyed map, a string
 * becomes UTF-8 bytes, and a byte array becomes a gzip stream held in memory.
 */
package com.bilibili.lib.neuron.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public class CommonHelper {

    public static Map<String,String> valuesToMap(String[] values){
        Map<String,String> map=new HashMap<>();
        for (int i = 0; i < values.length; i++) {
            // Keys are decimal positions and null entries become empty strings, so {"a", null}
            // gives {"0":"a","1":""}; the array itself must not be null.
            String value = values[i] == null ? "" : values[i];
            map.put(String.valueOf(i), value);
        }
        return map;
    }

    public static byte[] encode(String content) {
        try {
            return content.getBytes(Charset.forName("UTF-8"));
        } catch (UnsupportedCharsetException e) {
            return content.getBytes(Charset.defaultCharset());
        }
    }

    public static byte[] getZipped(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        try {
            OutputStream os = new GZIPOutputStream(byteOut);
            os.write(data);
            // Closing writes the gzip trailer, so reading byteOut before this would give an
            // incomplete stream.
            os.close();
        } catch (IOException e) {
            // A write or close failure gives null, the same result as null input.
            return null;
        }
        return byteOut.toByteArray();
    }
}
