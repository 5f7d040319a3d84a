/*
 * Detects a HarmonyOS build by reflectively calling getOsBrand on a Huawei system class and
 * comparing the result with "harmony". A reflection failure is stored as false in the static
 * field.
 */
package com.bilibili.lib.crashreport;

/**
 * 鸿蒙工具类
 */
public class RomUtils {

    private static Boolean mIsHarmony = null;

    /**
     * 判断是否为 Harmony 设备
     */
    public static boolean isHarmony() {
        //noinspection ConstantConditions
        if (mIsHarmony == null) {
            try {
                Class romClass = Class.forName("com.huawei.system.BuildEx");
                Object osBrand = romClass.getMethod("getOsBrand").invoke(romClass);
                return "harmony".equals(osBrand);
            } catch (Exception e) {
                mIsHarmony = false;
            }
        }
        return mIsHarmony;

    }

}
