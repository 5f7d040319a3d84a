package com.bilibili.lib.blconfig.internal

import com.bilibili.lib.gson.sGlobalGson
import com.google.gson.reflect.TypeToken
import okio.BufferedSource

typealias sourceLambda<T> = (String, T?) -> T?

/**
 * Config values come from the downloaded store once it is newer than the bundled data.
 */
internal class ConfigSource(private val context: TypedContext) : sourceLambda<String> {
    override fun invoke(key: String, defVal: String?): String? =
        (if (context.useLocalData) context.dataSp.getString(key, null) else context.envContext.preBuiltConfig[key]) ?: defVal
}

/**
 * Replaces the stored configs with the downloaded key/value JSON.
 */
internal class ConfigSaver : (BufferedSource, TypedContext) -> Unit {
    override fun invoke(source: BufferedSource, context: TypedContext) {
        val map: Map<String, String> = source.inputStream().bufferedReader().use {
            sGlobalGson.fromJson(it, object : TypeToken<Map<String, String>>() {}.type)
        }
        context.dataSp.edit().clear().apply { map.forEach { (k, v) -> putString(k, v) } }.apply()
    }
}
