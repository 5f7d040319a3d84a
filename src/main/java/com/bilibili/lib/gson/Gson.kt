/*
 * Exposes the shared Gson instances from GsonKt through a static accessor.
 */
package com.bilibili.lib.gson

class Gson {
    companion object {
        @JvmStatic
        fun get(): com.google.gson.Gson = sGlobalGson


        val sBuilderGson: com.google.gson.Gson
            get() = com.bilibili.lib.gson.sBuilderGson

    }

}
