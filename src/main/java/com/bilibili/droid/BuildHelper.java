/*
 * Answers whether the device reports a given CPU ABI or any 64-bit ABI, reading the list from
 * Build.SUPPORTED_ABIS through getCpuAbis. Each supportX method passes one ABI constant to
 * supportABI, and support64Bit runs every reported ABI through is64BitAbi; nothing is cached, so
 * each call rescans the list.
 */
package com.bilibili.droid;

import android.os.Build;

import com.bilibili.commons.StringUtils;

/**
 * Tool that packaged some static build info helper method.
 */
public class BuildHelper {

    public final static String ABI_ARMv7a = "armeabi-v7a";
    public final static String ABI_X86    = "x86";
    public final static String ABI_X86_64 = "x86_64";
    public final static String ABI_ARM  = "armeabi";
    public final static String ABI_MIPS   = "mips";
    public final static String ABI_ARM64v8a = "arm64-v8a";

    public static boolean supportARMv7a() {
        return supportABI(ABI_ARMv7a);
    }

    public static boolean supportX86() {
        return supportABI(ABI_X86);
    }

    public static boolean supportX86_64() {
        return supportABI(ABI_X86_64);
    }

    public static boolean supportARM(){
        return supportABI(ABI_ARM);
    }

    public static boolean supportMIPS() {
        return supportABI(ABI_MIPS);
    }

    public static boolean supportARM64V8a() {
        return supportABI(ABI_ARM64v8a);
    }

    /**
     * Walks the reported ABIs in order and stops at the first one that
     * StringUtils.equalsIgnoreCase matches against abi; an empty list gives false.
     */
    public static boolean supportABI(String abi) {

        String[] abis = getCpuAbis();

        for (String _abi : abis) {
            if (StringUtils.equalsIgnoreCase(_abi, abi)) {
                return true;
            }
        }

        return false;
    }

    public static boolean support64Bit() {

        String[] abis = getCpuAbis();

        for (String _abi : abis) {
            if (is64BitAbi(_abi)) {
                return true;
            }
        }

        return false;
    }

    public static String[] getCpuAbis() {
        return Build.SUPPORTED_ABIS;
    }

    /**
     * A blank or null ABI is never 64-bit; otherwise only arm64-v8a and x86_64 count, so
     * "armeabi-v7a" or "mips" give false.
     */
    public static boolean is64BitAbi(final String abi) {
        return !StringUtils.isBlank(abi)
                && (StringUtils.equalsIgnoreCase(abi, ABI_ARM64v8a)
                || StringUtils.equalsIgnoreCase(abi, ABI_X86_64));
    }
}
