/*
 * Holds shared Gson instances and reified helpers that keep full generic types through an
 * anonymous TypeToken subclass.
 */
@file:JvmName("GsonKt")

package com.bilibili.lib.gson

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import java.io.Reader
import java.lang.reflect.Modifier

val sJsonParse: JsonParser = JsonParser()


val sGlobalGson: com.google.gson.Gson = GsonBuilder()
        .excludeFieldsWithModifiers(Modifier.STATIC)
        .create()


val sBuilderGson: com.google.gson.Gson = GsonBuilder()
        .excludeFieldsWithModifiers(Modifier.STATIC)
        .excludeFieldsWithoutExposeAnnotation()
        .create()

inline fun <reified T> com.google.gson.Gson.parseJson(json: String): T = fromJson<T>(json, object : TypeToken<T>() {}.type)

inline fun <reified T> com.google.gson.Gson.parseJson(json: Reader): T = fromJson<T>(json, object : TypeToken<T>() {}.type)

fun Any.toJsonString(): String {
    return sGlobalGson.toJson(this)
}
