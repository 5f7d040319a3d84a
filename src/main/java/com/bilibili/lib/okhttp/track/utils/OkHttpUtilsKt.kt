@file:JvmName("OkHttpUtilsKt")

package com.bilibili.lib.okhttp.track.utils

import java.net.InetAddress
import okhttp3.Request

/**
 * get size of method, url and headers of okhttp Request, 0 on failure
 */
fun Request.headerSize(): Long {
    return try {
        // For example, "GET" (3) plus a 20-char URL plus 30 header bytes gives 53.
        method.length + url.toString().length + headers.byteCount()
    } catch (e: Throwable) {
        0
    }
}


/**
 * get string address of dns records
 */
fun List<InetAddress>.ips(): List<String> = map { it.hostAddress ?: "" }
