package com.bilibili.upos.fasttrans.utils

import com.bilibili.upos.videoupload.utils.LogUtils
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

/**
 * Reads the top-level boxes of an MP4 file (size, type and, for size 1, a 64-bit large size).
 */
object VideoProbeHelper {

    class Box(val type: String, val offset: Long, val size: Long)

    private fun boxes(path: String): List<Box> {
        val result = mutableListOf<Box>()
        try {
            RandomAccessFile(path, "r").use { f ->
                var offset = 0L
                while (offset + 8 <= f.length()) {
                    f.seek(offset)
                    var size = f.readInt().toLong() and 0xffffffffL
                    val type = ByteArray(4).also { f.readFully(it) }.toString(Charsets.ISO_8859_1)
                    if (size == 1L) size = f.readLong() else if (size == 0L) size = f.length() - offset
                    if (size < 8) break
                    result.add(Box(type, offset, size))
                    offset += size
                }
            }
        } catch (e: IOException) {
            LogUtils.logError("probe $path failed: $e")
        }
        return result
    }

    /** The file's "moov" box, or null when the file has none. */
    @JvmStatic
    fun getMoovBox(path: String?, bizId: String?): Box? {
        if (path.isNullOrEmpty()) return null
        LogUtils.logInfo("probe moov of $path, biz $bizId")
        return boxes(path).firstOrNull { it.type == "moov" }
    }

    /** JSON meta of the video: version, file size and its top-level boxes; null for a missing file. */
    @JvmStatic
    fun getMetaInfo(path: String, version: String): String? {
        val file = File(path)
        if (!file.isFile) return null
        val list = JSONArray()
        boxes(path).forEach { list.put(JSONObject().put("type", it.type).put("offset", it.offset).put("size", it.size)) }
        return JSONObject().put("version", version).put("size", file.length()).put("boxes", list).toString()
    }
}
