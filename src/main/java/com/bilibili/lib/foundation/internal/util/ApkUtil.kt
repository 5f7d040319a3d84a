@file:JvmName("ApkUtil")

package com.bilibili.lib.foundation.internal.util

import android.util.Pair
import android.util.SparseArray
import com.bilibili.lib.foundation.util.closeQuietly
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.toByteString

val Short.Companion.SIZE_BYTES get() = 2

private const val APK_SIG_BLOCK_MIN_SIZE = 32

private const val APK_SIGNATURE_SCHEME_V2_BLOCK_ID = 0x7109871a

private const val APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L

private const val APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L

private const val ZIP_EOCD_REC_MIN_SIZE = 22

private const val ZIP_EOCD_REC_SIG = 0x06054b50

private const val ZIP_EOCD_CENTRAL_DIR_OFFSET_FIELD_OFFSET = 16

private const val ZIP_EOCD_CENTRAL_DIR_SIZE_FIELD_OFFSET = 12

private const val ZIP_EOCD_COMMENT_LENGTH_FIELD_OFFSET = 20

private const val UINT16_MAX_VALUE = 0xffff

private val MAGIC = ByteString.of('@'.toByte(),
        'B'.toByte(),
        'I'.toByte(),
        'L'.toByte(),
        'I'.toByte(),
        '!'.toByte())

/**
 * Reads the channel stored at the end of the APK's ZIP comment, where it is followed by its
 * 16-bit length and [MAGIC]. Returns null if the file doesn't end with [MAGIC].
 */
fun getChannelV1(apkPath: String): String? {
    val raf = RandomAccessFile(apkPath, "r")
    try {
        val zipLength = raf.length()
        // 65537 is the size of the read window below (65535 + 2); a shorter file would make the
        // seek offset negative.
        if (zipLength < 65537L) {
            throw IOException("File is too short: $zipLength, path: $apkPath")
        }
        // the largest comment plus its 16-bit length field
        val maxCommentSize = UINT16_MAX_VALUE + Short.SIZE_BYTES

        val buffer = ByteArray(maxCommentSize)
        raf.seek(raf.length() - buffer.size)
        raf.readFully(buffer)

        val bs = buffer.toByteString(0, buffer.size)

        if (!bs.endsWith(MAGIC)) {
            return null
        }
        // The trailer, read back from the end, is: 16-bit length L1, the channel, 16-bit length
        // L2, then MAGIC, all little-endian. L2 counts L1 plus the channel; L1 counts the channel,
        // L2 and MAGIC. For a 3-byte channel: L2 at 65529 holds 5, L1 at 65524 holds 11, and the
        // channel occupies 65526..65528.
        val eocdPosition = bs.size - MAGIC.size - Short.SIZE_BYTES
        val commentLength = bs.getUnsignedInt16(eocdPosition)
        // 65535 - 6 equals eocdPosition, the largest length that keeps signaturePos at or above 0.
        if (commentLength > UINT16_MAX_VALUE - MAGIC.size) {
            throw IOException("Illegal channel sz: $commentLength, path: $apkPath")
        }
        val signaturePos = eocdPosition - commentLength
        val channelInfoLength = bs.getUnsignedInt16(signaturePos)
        if (signaturePos + Short.SIZE_BYTES + channelInfoLength != bs.size) {
            throw IOException("Illegal comment sz: $channelInfoLength, path: $apkPath")
        }
        val channelStr = bs.substring(signaturePos + Short.SIZE_BYTES,
                bs.size - MAGIC.size - Short.SIZE_BYTES).utf8()
        return channelStr
    } finally {
        raf.closeQuietly()
    }
}


/**
 * Return an array of APKSigningBlock v2 Signature Custom ID (id, value) pairs included in the APK,
 * indexed by id.
 *
 * @param apkPath path of the APK file
 *
 */
@Throws(IOException::class)
fun getCustomIdsInSignatureV2(apkPath: String): SparseArray<Buffer> {
    val raf = RandomAccessFile(apkPath, "r")
    try {
        val eocdAndOffsetInFile = findEocdAndOffset(raf)
        val eocd = eocdAndOffsetInFile.second.apply {
            position(eocdAndOffsetInFile.first)
        }
        // The buffer holds the last capacity() bytes of the file, so this turns a buffer offset
        // into a file offset. Example: a 100000-byte file and a 65557-byte buffer with EOCD at
        // 65535 give 99978.
        val eocdOffset = eocdAndOffsetInFile.first + (raf.length() - eocdAndOffsetInFile.second.capacity())
        val cdStartOffset = getCentralDirOffset(eocd, eocdOffset.toInt())
        if (cdStartOffset < APK_SIG_BLOCK_MIN_SIZE) {
            throw IOException(
                    "APK too small for APK Signing Block. ZIP Central Directory offset: " +
                            cdStartOffset)
        }
        // Read in the APK Signing Block's trailer.
        val footer = ByteBuffer.allocate(24)
        // The footer is the last 24 bytes before the Central Directory: an 8-byte block size
        // followed by two 8-byte magic halves.
        footer.order(ByteOrder.LITTLE_ENDIAN)
        raf.seek(cdStartOffset - footer.capacity())
        raf.readFully(footer.array(), footer.arrayOffset(), footer.capacity())
        if (footer.getLong(8) != APK_SIG_BLOCK_MAGIC_LO
                || footer.getLong(16) != APK_SIG_BLOCK_MAGIC_HI) {
            throw IOException("No APK Signing Block before ZIP Central Directory")
        }
        // Read and compare size fields
        val apkSigBlockSizeInFooter = footer.getLong(0)
        // The cap keeps 8 + size within an Int for the allocation below; the size can never be
        // smaller than the footer it includes.
        if (apkSigBlockSizeInFooter < footer.capacity() || apkSigBlockSizeInFooter > Integer.MAX_VALUE - 8) {
            throw IOException("APK Signing Block size out of range: $apkSigBlockSizeInFooter")
        }
        // The size field does not count itself, so the whole block is 8 bytes larger.
        val totalSize = (8 + apkSigBlockSizeInFooter).toInt()
        val apkSigBlockOffset = cdStartOffset - totalSize
        if (apkSigBlockOffset < 0) {
            throw IOException("APK Signing Block offset out of range: $apkSigBlockOffset")
        }

        val apkSigBlock = ByteBuffer.allocate(totalSize)
        apkSigBlock.order(ByteOrder.LITTLE_ENDIAN)
        raf.seek(apkSigBlockOffset)
        raf.readFully(apkSigBlock.array(), apkSigBlock.arrayOffset(), apkSigBlock.capacity())
        val apkSigBlockSizeInHeader = apkSigBlock.getLong()
        if (apkSigBlockSizeInHeader != apkSigBlockSizeInFooter) {
            throw IOException("APK Signing Block sizes in header and footer do not match: " +
                    "$apkSigBlockSizeInHeader vs $apkSigBlockSizeInFooter")
        }
        // Hides the footer so the loop walks only the entries; getLong above already moved past
        // the header size.
        apkSigBlock.limit(apkSigBlock.limit() - footer.capacity())
        var entryCount = 0
        val result = SparseArray<Buffer>()
        while (apkSigBlock.hasRemaining()) {
            entryCount++
            if (apkSigBlock.remaining() < 8) {
                throw IOException("Insufficient data to read size of APK Signing Block entry #$entryCount")
            }
            val lenLong = apkSigBlock.getLong()
            // An entry length covers the 4-byte id plus its value, so it can never be below 4.
            if (lenLong < 4 || lenLong > Int.MAX_VALUE) {
                throw IOException("APK Signing Block entry #$entryCount size out of range: $lenLong")
            }
            val length = lenLong.toInt()
            if (length > apkSigBlock.remaining()) {

                throw IOException("APK Signing Block entry #$entryCount size out of range: $length, available: ${apkSigBlock.remaining()}")
            }

            val base = apkSigBlock.position()
            val id = apkSigBlock.getInt()


            // Every entry except the v2 signature block is copied; if an id repeats, SparseArray
            // keeps the last one.
            if (id != APK_SIGNATURE_SCHEME_V2_BLOCK_ID) {
                val buffer = Buffer()
                buffer.write(apkSigBlock.array(), apkSigBlock.position(), length - 4)
                result.put(id, buffer)

            }

            // Skips by the declared length measured from the id, whatever was read.
            apkSigBlock.position(base + length)


        }
        return result
    } finally {
        raf.closeQuietly()
    }
}

/**
 * Returns the offset of the ZIP End of Central Directory record within the returned buffer,
 * together with the buffer holding the end of the file.
 *
 * @throws IOException if an I/O error was encountered while reading the APK or no ZIP End of
 * Central Directory record was found
 */
private fun findEocdAndOffset(file: RandomAccessFile): Pair<Int, ByteBuffer> {
    val fileSize = file.length()
    if (fileSize < ZIP_EOCD_REC_MIN_SIZE) {
        throw IOException("File is too short: $fileSize")
    }
    // The comment is at most 65535 bytes, so the EOCD lies in the last 65535 + 22 bytes, or the
    // whole file if it is shorter.
    val maxCommentLength = Math.min(UINT16_MAX_VALUE.toLong(),
            fileSize - ZIP_EOCD_REC_MIN_SIZE).toInt()

    val bufferSize = maxCommentLength + ZIP_EOCD_REC_MIN_SIZE
    val eocdAndMaxCommentBuffer = ByteBuffer.allocate(bufferSize)
    eocdAndMaxCommentBuffer.order(ByteOrder.LITTLE_ENDIAN)

    file.seek(fileSize - eocdAndMaxCommentBuffer.capacity())
    file.readFully(eocdAndMaxCommentBuffer.array(), eocdAndMaxCommentBuffer.arrayOffset(),
            eocdAndMaxCommentBuffer.capacity())
    // The returned offset lies just past the fixed 22 bytes of the record; subtracting them gives
    // its start.
    val eocdOffset = findCommentOffsetAndSize(eocdAndMaxCommentBuffer)?.first?.let { commentOffset ->
        commentOffset - ZIP_EOCD_REC_MIN_SIZE
    }

    eocdOffset?.let {
        return Pair.create(it, eocdAndMaxCommentBuffer)
    }
    throw IOException("ZIP End of Central Directory record not found")
}

/**
 * Returns the offset just past the ZIP End of Central Directory record in [zipContents] and the
 * size of its comment, or null if no such record is found.
 */
private fun findCommentOffsetAndSize(zipContents: ByteBuffer): Pair<Int, Int>? {
    val archiveSize = zipContents.capacity()
    if (archiveSize < ZIP_EOCD_REC_MIN_SIZE) {
        return null // No Zip End of Central Directory record
    }

    val eocdStartPos = archiveSize - ZIP_EOCD_REC_MIN_SIZE

    val maxCommentSize = Math.min(eocdStartPos, UINT16_MAX_VALUE)
    // pos is the comment length being tried, starting from 0, so the match nearest the end wins. A
    // match also needs the record's comment-length field to equal pos, which ties it to the end of
    // the buffer.
    val eocdStartPosInCommentsWindow = (0..maxCommentSize).find { pos ->
        zipContents.getInt(eocdStartPos - pos) == ZIP_EOCD_REC_SIG && zipContents.getUnsignedInt16(eocdStartPos - pos + ZIP_EOCD_COMMENT_LENGTH_FIELD_OFFSET) == pos
    }

    eocdStartPosInCommentsWindow?.let {

        val eocdStartPos = eocdStartPos - it
        val eocdCommentSize = zipContents.getUnsignedInt16(eocdStartPos + ZIP_EOCD_COMMENT_LENGTH_FIELD_OFFSET)
        return Pair.create(eocdStartPos + ZIP_EOCD_REC_MIN_SIZE, eocdCommentSize)
    }

    return null


}

/**
 * Returns the unsigned value of the 16-bit short at [offset] in the buffer's byte order.
 * The position and limit of the buffer are not changed.
 */
private fun ByteBuffer.getUnsignedInt16(offset: Int): Int {
    return getShort(offset).toInt() and 0xffff
}

/**
 * Returns the unsigned value of the 32-bit int at [offset] in the buffer's byte order.
 * The position and limit of the buffer are not changed.
 */
private fun ByteBuffer.getUnsignedInt(offset: Int): Long {
    return getInt(offset).toLong() and 0xffffffffL
}

/**
 * Returns the ZIP Central Directory offset stored in this end of ZIP block which is assumed to
 * start at the specified position.
 */
private fun getCentralDirOffset(
    eocd: ByteBuffer,
    eocdOffset: Int
): Long {
    // Look up the offset of ZIP Central Directory
    val result = eocd.getUnsignedInt(eocd.position() + ZIP_EOCD_CENTRAL_DIR_OFFSET_FIELD_OFFSET)
    if (result > eocdOffset) {
        throw IOException(
                "ZIP Central Directory offset out of range: $result. ZIP End of Central Directory offset: $eocdOffset")
    }
    val cdSizeBytes = eocd.getUnsignedInt(eocd.position() + ZIP_EOCD_CENTRAL_DIR_SIZE_FIELD_OFFSET)
    // The Central Directory must end exactly where the EOCD starts, because the signing block is
    // looked for directly before the Central Directory.
    if (result + cdSizeBytes != eocdOffset.toLong()) {
        throw IOException(
                "ZIP Central Directory is not immediately followed by End of Central Directory")
    }
    return result
}

/**
 * Returns the unsigned value of the 16-bit little-endian short at [offset].
 */
private fun ByteString.getUnsignedInt16(offset: Int): Int {
    // Builds the value from two bytes, low byte first, since ByteString carries no byte order.
    return (this[offset].toInt() and 0xff) or ((this[offset + 1].toInt() and 0xff) shl 8)
}
