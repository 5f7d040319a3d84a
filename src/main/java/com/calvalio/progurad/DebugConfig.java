package com.calvalio.progurad;

/** Whether the HTTP helpers log their debug lines. */
public class DebugConfig {
    public static boolean debug;
}
