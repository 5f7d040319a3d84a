/*
 * Gson-mapped header holding a platform and version-keyed items, from which suitableItem picks
 * this app's entry.
 */
package com.bilibili.lib.blconfig.internal

import com.google.gson.annotations.SerializedName

internal data class CStruct(
    @SerializedName("v")
    val headerVer: Long,
    @SerializedName("p")
    val platform: String,
    @SerializedName("version")
    val items: Map<String, CItem>
) {

    val suitableItem: CItem
        get() {
            // For android, version code 7000 looks up "7000" and falls back to "default".
            // requireNotNull throws if neither exists, and any other platform throws.
            return when (platform.lowercase()) {
                "android" -> requireNotNull(items[CommonContext.versionCode.toString()] ?: items["default"])
                else -> throw IllegalStateException("Check failed.")
            }
        }

}
