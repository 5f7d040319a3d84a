/*
 * Computes the MD5 hex digest of a string's UTF-8 bytes.
 */
package com.bilibili.upos.videoupload.utils

import java.math.BigInteger
import java.security.MessageDigest

class DigestUtil {

    companion object{
        fun md5(input:String): String {
            val md: MessageDigest = MessageDigest.getInstance("MD5")
            val bs: ByteArray = md.digest(input.toByteArray(Charsets.UTF_8))
            // The positive BigInteger drops leading zeros, so padding restores the fixed 32
            // lowercase hex chars.
            return BigInteger(1, bs).toString(16).padStart(32, '0')
        }
    }

}
