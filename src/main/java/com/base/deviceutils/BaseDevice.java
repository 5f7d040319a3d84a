package com.base.deviceutils;

/**
 * Device values shared between the device and track modules; oaid is set when an OAID arrives.
 */
public class BaseDevice {
    public static volatile String oaid;
}
