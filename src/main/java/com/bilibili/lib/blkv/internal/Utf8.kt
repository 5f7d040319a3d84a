/*
 * Transcodes UTF-16 strings to UTF-8: processUtf8Bytes passes each encoded byte to a callback over
 * an index range, while utf8Size only counts the bytes of the whole string. Both turn a high
 * surrogate followed by a low surrogate into four bytes. For any other surrogate, processUtf8Bytes
 * emits one '?' byte and utf8Size counts one byte, so the two agree on length.
 */
package com.bilibili.lib.blkv.internal

internal const val REPLACEMENT_BYTE = '?'.toByte()

internal inline fun String.processUtf8Bytes(
    beginIndex: Int, endIndex: Int,
    yield: (Byte) -> Unit
) {
    // Transcode a UTF-16 Java String to UTF-8 bytes.
    var i = beginIndex
    while (i < endIndex) {
        val c = get(i)

        // ASCII path: the inner loop then consumes a run of ASCII chars without retesting the
        // other branches.
        if (c.toInt() < 0x80) {
            yield(c.toByte())

            i++
            while (i < endIndex && get(i).toInt() < 0x80) {
                yield(get(i++).toByte())
            }
        } else if (c.toInt() < 0x800) {
            // Two-byte form, e.g. 'é' (0xE9) yields 0xC3, 0xA9.
            yield((0xc0 or (c.toInt() shr 6)).toByte())
            yield((0x80 or (c.toInt() and 0x3f)).toByte())
            i++
        } else if (c < '\ud800' || c >= '\ue000') {
            yield((0xe0 or (c.toInt() shr 12)).toByte())
            yield((0x80 or (c.toInt() shr 6 and 0x3f)).toByte())
            yield((0x80 or (c.toInt() and 0x3f)).toByte())
            i++
        } else if (c.toInt() <= 0xdbff && i + 1 < endIndex && get(i + 1) >= '\udc00' && get(i + 1) < '\ue000') {
            // UTF-16 high surrogate followed by a low surrogate: encode the code point as 4 bytes
            val low = get(i + 1)
            // Example: U+1F600 arrives as 0xD83D 0xDE00; ((0x3D shl 10) or 0x200) + 0x10000 =
            // 0x1F600, emitted as F0 9F 98 80.
            val codePoint = 0x010000 + (c.toInt() and 0x03ff shl 10 or (low.toInt() and 0x03ff))
            yield((codePoint shr 18 or 0xf0).toByte())
            yield((codePoint shr 12 and 0x3f or 0x80).toByte())
            yield((codePoint shr 6 and 0x3f or 0x80).toByte())
            yield((codePoint and 0x3f or 0x80).toByte())
            i += 2
        } else {
            // Reached for a low surrogate, or a high surrogate with no valid partner before
            // endIndex.
            yield(REPLACEMENT_BYTE)
            i++
        }
    }
}

internal val String.utf8Size: Int
    get() {
        // Count the UTF-8 bytes of a UTF-16 Java String.
        var i = 0
        var sz = 0
        val length = this.length
        while (i < length) {
            val c = get(i)

            if (c < (1 shl 7).toChar()) {
                sz++
            } else if (c < (1 shl 11).toChar()) {
                sz += 2
            } else if (c in '\uD800'..'\uDFFF') {
                val low: Char = if (i + 1 < length) get(i + 1) else '\u0000'
                if (c <= '\uDBFF' && low >= '\uDC00' && low <= '\uDFFF') {
                    sz += 4
                    // Skips the low surrogate; with the increment below, i moves past both chars.
                    i++
                } else {
                    sz++
                }
            } else {
                sz += 3
            }

            i++
        }

        return sz
    }
