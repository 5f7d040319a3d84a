/*
 * Adds a generic nullable get and compatAndroidSp to Android SharedPreferences.
 */
package com.bilibili.lib.blkv

import android.content.SharedPreferences

interface SharedPrefX : SharedPreferences {
    fun <T> get(key: String, defVal: T? = null): T?

    fun compatAndroidSp(name: String): SharedPrefX
}
