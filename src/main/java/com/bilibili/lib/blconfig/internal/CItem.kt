/*
 * Gson-mapped entry with short JSON keys: an optional diff map, an md5, a URL and a cv string.
 */
package com.bilibili.lib.blconfig.internal

import com.google.gson.annotations.SerializedName

internal data class CItem(
        @SerializedName("d") val diffs: Map<String, String>?,
        @SerializedName("m") val md5: String,
        @SerializedName("u") val url: String,
        @SerializedName("v") val cv: String
)
