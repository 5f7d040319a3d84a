/*
 * Parses an A/B payload from a stream and replaces the context's data preferences with its nodes.
 */
package com.bilibili.lib.blconfig.internal

import com.bilibili.lib.gson.sGlobalGson
import com.google.gson.reflect.TypeToken
import okio.BufferedSource

class ABSaver : (BufferedSource, TypedContext) -> Unit {
    override fun invoke(source: BufferedSource, context: TypedContext) {

        val bean: ABBean = source.inputStream().bufferedReader().use {
            sGlobalGson.fromJson<ABBean>(it, object : TypeToken<ABBean>() {}.type)
        }
        // Old keys are cleared in the same edit. If writeTo throws, apply is never reached and the
        // old data stays.
        context.dataSp.edit().clear().apply {
            bean.writeTo(this)
        }.apply()
    }
}
