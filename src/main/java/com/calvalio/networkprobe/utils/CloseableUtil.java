package com.calvalio.networkprobe.utils;

import java.io.Closeable;

public class CloseableUtil {
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
