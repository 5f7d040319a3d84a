package com.calvalio.progurad;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class MemoryUtils {
    public static long getBitmapSize(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }

    /** The serialized size of a Serializable, else 1 (the entry counts once). */
    public static long getObjectSize(Object value) {
        if (value instanceof String) return 2L * ((String) value).length();
        if (!(value instanceof Serializable)) return 1;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (Exception e) {
            return 1;
        }
        return bytes.size();
    }
}
