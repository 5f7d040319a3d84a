package com.calvalio.progurad;

/** The live module's buffered output: its log lines go through the standard streams. */
public class LiveBuffer {
    public static void flush() {
        System.out.flush();
        System.err.flush();
    }
}
