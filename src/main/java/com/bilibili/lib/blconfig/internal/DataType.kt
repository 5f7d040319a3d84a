package com.bilibili.lib.blconfig.internal

/**
 * The two kinds of remote data: names of their stores, CDN path and version header.
 */
enum class DataType(
    val label: String,
    val cdnTypePath: String,
    val headerName: String,
    val dataSize: Int
) {
    AB("ab", "ab", "x-ab-ver", 64 * 1024),
    CONFIG("config", "config", "x-config-ver", 64 * 1024);

    val dataSpName: String get() = "$label.data.sp"
    val headerVersionNameInSp: String get() = "$label.header_ver"
    val versionNameInSp: String get() = "$label.ver"
}
