/*
 * Holds a parsed A/B configuration payload and turns its entries into boolean evaluators. writeTo
 * stores each node as JSON under its own name, plus the global whitelist. get builds an evaluator
 * from the in-memory list, while create rebuilds one from a node previously written to the
 * context's preferences. Both pass the same comma-split global whitelist.
 */
package com.bilibili.lib.blconfig.internal

import android.content.SharedPreferences
import com.bilibili.lib.gson.sGlobalGson
import com.bilibili.lib.gson.toJsonString
import com.google.gson.reflect.TypeToken
import com.google.gson.annotations.SerializedName

data class ABBean(
    @SerializedName("wl")
    val whiteList: String?,
    @SerializedName("p")
    val platform: String,
    @SerializedName("v")
    val headerVer: Long,
    @SerializedName("ab_list")
    val abList: List<ABNode>
) {

    private val lazyMap by lazy {
        HashMap<String, ABNode>(abList.size).apply { abList.forEach { put(it.name, it) } }
    }
    /**
     * A null whitelist gives an empty set, and "a,b" gives {"a", "b"}.
     */
    private val lazyWhite by lazy { whiteList?.split(',')?.toHashSet() ?: emptySet() }

    constructor() : this(null, "", 0L, emptyList())

    fun writeTo(editor: SharedPreferences.Editor) {
        // Any platform other than android, in any letter case, throws IllegalStateException before
        // anything is written.
        check(platform.lowercase() == "android")
        abList.forEach {
            editor.putString(it.name, it.toJsonString())
        }
        editor.putString(GLOBAL_WHITE, whiteList)
    }

    fun get(name: String): (() -> Boolean)? {
        return lazyMap[name]?.toFunction(lazyWhite)

    }

    fun create(name: String, context: TypedContext): (() -> Boolean)? {
        // Both a missing key and JSON that fails to parse end in a null return.
        context.dataSp.getString(name, null)?.let { json ->
            val node: ABNode? = try {
                sGlobalGson.fromJson<ABNode>(json, object : TypeToken<ABNode>() {}.type)
            } catch (e: Exception) {
                CommonContext.logger.e("Unexpected", e)
                null
            }
            if (node != null) {
                return node.toFunction(lazyWhite)
            }
        }
        return null
    }

    companion object {
        const val GLOBAL_WHITE = "__global_white_list__"
    }
}
