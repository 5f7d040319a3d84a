/*
 * Fixed string codes, one per table name, kept as strings so their leading zeros are preserved.
 */
package com.bilibili.lib.neuron.model.material;

public final class LogIdConst {
    public static final String TABLE_APP_UBT = "001538";
    public static final String TABLE_APP_TRACK = "002312";
    public static final String TABLE_APP_APM = "002980";
}
