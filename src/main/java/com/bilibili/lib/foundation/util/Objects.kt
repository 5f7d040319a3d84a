/*
 * Formats arbitrary values as readable strings and offers a shared Gson for JSON conversion,
 * keeping generic type arguments when parsing.
 */
@file:JvmName("Objects")

package com.bilibili.lib.foundation.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Reader
import java.util.Arrays

fun Any?.toDeepString(): String {
    if (this == null) return "null"
    // Primitive arrays need their typed toString overloads; object arrays use deepToString, so
    // arrayOf(intArrayOf(1)) prints [[1]].
    if (this.javaClass.isArray) {
        return when (this) {
            is ByteArray -> Arrays.toString(this)
            is ShortArray -> Arrays.toString(this)
            is IntArray -> Arrays.toString(this)
            is LongArray -> Arrays.toString(this)
            is CharArray -> Arrays.toString(this)
            is FloatArray -> Arrays.toString(this)
            is DoubleArray -> Arrays.toString(this)
            is BooleanArray -> Arrays.toString(this)
            is Array<*> -> Arrays.deepToString(this)
            else -> this.toString()
        }
    }
    return this.toString()
}

val sGlobalGson = Gson()

/**
 * The anonymous TypeToken keeps T's type arguments, such as List<Foo>, so Gson builds Foo
 * elements.
 */
inline fun <reified T> Gson.parseJson(json: String): T = this.fromJson<T>(
    json,
    object : TypeToken<T>() {}.type
)

inline fun <reified T> Gson.parseJson(json: Reader): T = this.fromJson<T>(
    json,
    object : TypeToken<T>() {}.type
)

fun Any.toJsonString(): String = sGlobalGson.toJson(this)
