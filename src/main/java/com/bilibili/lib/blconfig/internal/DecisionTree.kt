/*
 * Turns a node deserialized with Gson into a boolean predicate over device, app and user context.
 * Each node tests one property (channel, brand, network type, SDK level, app version or a hashed
 * bucket); when the test passes it yields its child's predicate, so a chain of nodes acts as a
 * logical AND. Apart from network type, tests run when asFunc is read, not when the result is
 * called.
 */
package com.bilibili.lib.blconfig.internal

import android.os.Build
import com.google.gson.annotations.SerializedName
import okio.ByteString.Companion.encodeUtf8

data class DecisionTree(
    @SerializedName("prop") val prop: String,
    @SerializedName("op") val op: String?,
    @SerializedName("val") val value: String?,
    @SerializedName("son") val child: DecisionTree?,
    @SerializedName("s") val salt: String?,
    @SerializedName("l") val logic: String?,
    @SerializedName("b") val bucket: String?,
    @SerializedName("bc") val bucketMode: Int = 0
) {
    /**
     * Each read rebuilds the predicate, so changes to channel, version or uid show only in a
     * freshly read asFunc. An unrecognised prop passes straight to the child.
     */
    val asFunc: () -> Boolean
        get() {
            return try {
                when (prop) {
                    "ch" -> opString(CommonContext.channel, requireNotNull(value), requireNotNull(op))
                    "brand" -> opString(Build.BRAND, requireNotNull(value), requireNotNull(op))
                    "nt" -> {
                        // The child predicate is built once, while the network test runs on every
                        // call.
                        val childFunc = getChildFunc()
                        // The network type is read each time the returned function is invoked.
                        return {
                            val networkString = CommonContext.networkStringProvider()
                            opString(networkString, requireNotNull(value), requireNotNull(op)) && childFunc()
                        }
                    }
                    "sv" -> opInt(Build.VERSION.SDK_INT, requireNotNull(value), requireNotNull(op))
                    "av" -> opInt(CommonContext.versionCode, requireNotNull(value), requireNotNull(op))
                    "bucket" -> {
                        // bucketMode is the divisor below, so it must be positive.
                        if (salt == null || bucketMode <= 0 || bucket == null || logic == null) {
                            throw IllegalArgumentException("Failed requirement.")
                        }
                        // A null uid makes the node always false; "um" and "dm" hash the uppercase
                        // MD5 hex of the id plus salt.
                        val hashValue = when (logic) {
                            "u" -> CommonContext.uid?.let { (it % bucketMode).toInt() }
                            "um" -> CommonContext.uid?.let { (it.toString() + salt).encodeUtf8().md5().hex().uppercase().hashCode() % bucketMode }
                            "dm" -> (CommonContext.deviceId + salt).encodeUtf8().md5().hex().uppercase().hashCode() % bucketMode
                            else -> error("Illegal logic: $logic")
                        } ?: return ALWAYS_FALSE
                        // Kotlin's % keeps the sign, so a hash of -7 with bucketMode 10 gives -7,
                        // and (-7 + 10) % 10 = 3, which "0~4" accepts.
                        opInt((hashValue + bucketMode) % bucketMode, bucket, "in")
                    }
                    else -> { true }
                }.let { p -> if (p) getChildFunc() else ALWAYS_FALSE }
            } catch (e: RuntimeException) {
                // Missing fields, bad numbers and unknown ops all land here and make the whole
                // node false.
                CommonContext.logger.w("Illegal", e)
                ALWAYS_FALSE
            }
        }

    /**
     * A node without a child acts as a leaf that passes.
     */
    private fun getChildFunc() = child?.asFunc ?: ALWAYS_TRUE

    companion object {
        /**
         * target is parsed on every call, so a non-numeric value throws NumberFormatException.
         */
        val opInt: (Int, String, String) -> Boolean = { test, target, op ->
            when (op) {
                "ex" -> test != target.toInt()
                "eq" -> test == target.toInt()
                "lt" -> test < target.toInt()
                "gt" -> test > target.toInt()
                "in" -> target.split(',').any { value ->
                    val split = value.split('~')
                    when (split.size) {
                        1 -> test == split[0].toInt()
                        // Both range ends are inclusive: "3~5" matches 3, 4 and 5.
                        2 -> test >= split[0].toInt() && test <= split[1].toInt()
                        else -> error("Illegal range: $target")
                    }
                }
                else -> error("Illegal op: $op")
            }
        }

        /**
         * The match ignores case but not spaces, so "a, b" does not match "b".
         */
        val opString: (String, String, String) -> Boolean = { test, target, op ->
            when (op) {
                "in" -> target.lowercase().split(',').contains(test.lowercase())
                else -> throw IllegalArgumentException("Illegal op: $op")
            }
        }

        val ALWAYS_TRUE = { true }
        val ALWAYS_FALSE = { false }
        val ALWAYS_NULL: () -> Nothing? = { null }
    }
}
