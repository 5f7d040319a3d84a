/*
 * Wraps an OkHttp response body, or a file, so callers read the decompressed contents of the first
 * zip entry.
 */
package com.bilibili.lib.blconfig.internal

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.buffer
import okio.source
import java.io.IOException
import java.util.zip.ZipInputStream

internal class UngzipBody(private val delegate: ResponseBody) : ResponseBody() {

    private var source: BufferedSource? = null

    override fun contentType(): MediaType? {
        return delegate.contentType()
    }

    // Lazily opens the first entry of the zipped body.
    @Synchronized
    override fun source(): BufferedSource {
        // The stream is built once and cached, so repeated calls share one read position; the lock
        // keeps two threads from wrapping the same delegate twice.
        if (source == null) {
            val stream = ZipInputStream(delegate.byteStream())
            stream.nextEntry ?: throw IOException("No entry")
            source = stream.source().buffer()
        }
        return source!!
    }

    /**
     * Returns -1 because the decompressed size is not known before the entry is read.
     */
    override fun contentLength(): Long {
        return -1
    }
}

internal fun okhttp3.Response.unzipBody(): ResponseBody = UngzipBody(body!!)

/**
 * The first entry of a zip file.
 */
internal fun java.io.File.unzip(): BufferedSource =
    ZipInputStream(inputStream()).apply { nextEntry ?: throw IOException("No entry") }.source().buffer()
