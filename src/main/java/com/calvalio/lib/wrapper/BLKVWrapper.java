/*
 * Exposes one static pass-through that opens a BLKV-backed SharedPreferences by name, always
 * passing 0 as the last argument.
 */
package com.calvalio.lib.wrapper;

import android.content.Context;
import android.content.SharedPreferences;

import com.bilibili.lib.blkv.BLKV;

public class BLKVWrapper {

    public static SharedPreferences getBLSharedPreferences(Context context,
                                                           String blkvName,
                                                           boolean legacyStorageIsMultiProcess) {
        return BLKV.getBLSharedPreferences(context, blkvName, legacyStorageIsMultiProcess, 0);
    }
}
