/*
 * Computes, for each supported value type, how many bytes its tagged encoding takes, and builds a
 * lambda that writes that encoding into a BLByteBuffer. Fixed-width types have constant sizes.
 * Primitive arrays add a variant-int count prefix and a per-element width. Strings, generic
 * arrays, sets and maps sum their parts recursively. Any?.valueSize and Any?.sizeAndAction pick
 * the typed extension by runtime type, so a caller can learn a value's size and write it later by
 * invoking the lambda. Every tag written here is below 128 and so takes one byte, which is the
 * leading 1 in each size formula.
 */
package com.bilibili.lib.blkv.internal

import com.bilibili.lib.blkv.BLByteBuffer
import com.bilibili.lib.blkv.internal.kv.LazyValue
import com.bilibili.lib.blkv.internal.kv.valueSizeNoTag
import com.bilibili.lib.blkv.internal.kv.writeArray
import com.bilibili.lib.blkv.internal.kv.writeBooleans
import com.bilibili.lib.blkv.internal.kv.writeBytes
import com.bilibili.lib.blkv.internal.kv.writeChar
import com.bilibili.lib.blkv.internal.kv.writeChars
import com.bilibili.lib.blkv.internal.kv.writeDoubles
import com.bilibili.lib.blkv.internal.kv.writeFloats
import com.bilibili.lib.blkv.internal.kv.writeInts
import com.bilibili.lib.blkv.internal.kv.writeLongs
import com.bilibili.lib.blkv.internal.kv.writeMap
import com.bilibili.lib.blkv.internal.kv.writeSet
import com.bilibili.lib.blkv.internal.kv.writeShorts
import com.bilibili.lib.blkv.internal.kv.writeString
import com.bilibili.lib.blkv.internal.kv.writeStrings
import com.bilibili.lib.blkv.internal.kv.writeVariantInt

// Each value is written as a variant-int type tag followed by its payload.

internal val Int.withVariantPre: Int get() = this + variantSize

// Number of bytes this value takes when written as a variant int.
internal val Int.variantSize: Int
    get() = when {
        (this and 0x7f.inv()) == 0 -> 1
        (this and 0x3fff.inv()) == 0 -> 2
        (this and 0x1fffff.inv()) == 0 -> 3
        (this and 0xf0000000.toInt()) == 0 -> 4
        else -> 5
    }

/**
 * One tag byte plus one payload byte; this must stay equal to what writeAsValue below emits.
 */
internal val Byte.valueSize get() = 2
/**
 * Returns a new lambda that captures this value; nothing is written until it is invoked with a
 * buffer.
 */
internal val Byte.writeAsValue: (BLByteBuffer) -> Unit
    get() = {
        it.writeVariantInt(24)
        it.writeByte(this)
    }

/**
 * Tag, variant-int element count, then one byte per element; for 200 elements the count needs 2
 * bytes, giving 1 + 2 + 200 = 203.
 */
internal val ByteArray.valueSize get() = 1 + size.variantSize + size * 1
internal val ByteArray.writeAsValue: (BLByteBuffer) -> Unit
    get() = {
        it.writeVariantInt(25)
        it.writeBytes(this)
    }

/**
 * Fixed at 5 (one tag byte and four payload bytes) whatever the Int's magnitude, because writeInt
 * is used rather than the variant-int writer.
 */
internal val Int.valueSize get() = 5
/**
 * Tag 16; each scalar tag here is paired with its array type at the next number, as 17 for
 * IntArray.
 */
internal val Int.writeAsValue: (BLByteBuffer) -> Unit
    get() = {
        it.writeVariantInt(16)
        it.writeInt(this)
    }

/**
 * For 200 ints: 1 + 2 + 800 = 803 bytes.
 */
internal val IntArray.valueSize get() = 1 + size.variantSize + size * 4
internal val IntArray.writeAsValue: (BLByteBuffer) -> Unit
    get() = {
        it.writeVariantInt(17)
        it.writeInts(this)
    }

internal val Long.valueSize get() = 9
internal val Long.writeAsValue: (BLByteBuffer) -> Unit
    get() = {
        it.writeVariantInt(20)
        it.writeLong(this)
    }

internal val LongArray.valueSize get() = 1 + size.variantSize + size * 8
internal val LongArray.writeAsValue: (BLByteBuffer) -> Unit
    get() = {
        it.writeVariantInt(21)
        it.writeLongs(this)
    }

internal val Float.valueSize get() = 5
internal val Float.writeAsValue: (BLByteBuffer) -> Unit
    get() = {
        it.writeVariantInt(22)
        it.writeFloat(this)
    }

internal val FloatArray.valueSize get() = 1 + size.variantSize + size * 4
internal val FloatArray.writeAsValue: (BLByteBuffer) -> Unit
    get() = {
        it.writeVariantInt(23)
        it.writeFloats(this)
    }

internal val Double.valueSize get() = 9
internal val Double.writeAsValue: (BLByteBuffer) -> Unit
    get() = {
        it.writeVariantInt(28)
        it.writeDouble(this)
    }

internal val DoubleArray.valueSize get() = 1 + size.variantSize + size * 8
internal val DoubleArray.writeAsValue: (BLByteBuffer) -> Unit
    get() = {
        it.writeVariantInt(29)
        it.writeDoubles(this)
    }

internal val Char.valueSize get() = 3
internal val Char.writeAsValue: (BLByteBuffer) -> Unit
    get() = {
        it.writeVariantInt(30)
        it.writeChar(this)
    }

internal val CharArray.valueSize get() = 1 + size.variantSize + size * 2
internal val CharArray.writeAsValue: (BLByteBuffer) -> Unit
    get() = {
        it.writeVariantInt(31)
        it.writeChars(this)
    }

internal val Short.valueSize get() = 3
internal val Short.writeAsValue: (BLByteBuffer) -> Unit
    get() = {
        it.writeVariantInt(26)
        it.writeShort(this)
    }

internal val ShortArray.valueSize get() = 1 + size.variantSize + size * 2
internal val ShortArray.writeAsValue: (BLByteBuffer) -> Unit
    get() = {
        it.writeVariantInt(27)
        it.writeShorts(this)
    }

internal val Boolean.valueSize get() = 2
internal val Boolean.writeAsValue: (BLByteBuffer) -> Unit
    get() = {
        it.writeVariantInt(18)
        it.writeBoolean(this)
    }

/**
 * One byte per element after the tag and count, the same per-value width the scalar Boolean size
 * assumes.
 */
internal val BooleanArray.valueSize get() = 1 + size.variantSize + size
internal val BooleanArray.writeAsValue: (BLByteBuffer) -> Unit
    get() = {
        it.writeVariantInt(19)
        it.writeBooleans(this)
    }

/**
 * Tag byte plus utf8Size with its own variant-int length prefix; a string with utf8Size 130 needs
 * a 2-byte prefix, so 1 + 132 = 133.
 */
internal val String.valueSize
    get() = 1 + utf8Size.withVariantPre
internal val String.writeAsValue: (BLByteBuffer) -> Unit
    get() = {
        it.writeVariantInt(32)
        it.writeString(this)
    }

/**
 * Each element carries a length prefix but no tag; for two strings with utf8Size 2 and 1 the total
 * is 1 + 1 + 3 + 2 = 7.
 */
internal val Array<String>.valueSize
    get() = 1 + size.variantSize + sumBy { it.utf8Size.withVariantPre }
internal val Array<String>.writeAsValue: (BLByteBuffer) -> Unit
    get() = {
        it.writeVariantInt(33)
        it.writeStrings(this)
    }

/**
 * Elements are sized through Any?.valueSize, so each keeps its own tag, nested arrays, sets and
 * maps recurse, and an unsupported element throws IllegalArgumentException.
 */
internal val Array<Any?>.valueSize get() = 1 + size.variantSize + sumBy { it.valueSize }
internal val Array<Any?>.writeAsValue: (BLByteBuffer) -> Unit
    get() = {
        it.writeVariantInt(64)
        it.writeArray(this)
    }

internal val Set<*>.valueSize get() = 1 + size.variantSize + sumBy { it.valueSize }
internal val Set<Any?>.writeAsValue: (BLByteBuffer) -> Unit
    get() = {
        it.writeVariantInt(65)
        it.writeSet(this)
    }

/**
 * size counts entries, and every key and every value is sized as a full tagged value, so keys may
 * be any supported type, including null.
 */
internal val Map<*, *>.valueSize
    get() = 1 + size.variantSize + entries.sumBy { it.key.valueSize + it.value.valueSize }

/**
 * Unlike Map.valueSize, this adds no tag and no entry count: each key is sized as a
 * length-prefixed string and each value adds its valueSizeNoTag; an empty map gives 0.
 */
internal val Map<String, LazyValue>.kvPairSize
    get() = entries.sumBy { it.key.utf8Size.withVariantPre + it.value.valueSizeNoTag }

internal val Map<*, *>.writeAsValue: (BLByteBuffer) -> Unit
    get() = {
        it.writeVariantInt(66)
        it.writeMap(this)
    }

/**
 * Each branch smart-casts this, so valueSize resolves to that type's own extension instead of
 * recursing into this one.
 */
@Suppress("NO_REFLECTION_IN_CLASS_PATH", "UNCHECKED_CAST")
internal val Any?.valueSize: Int
    get() = when (this) {
        // Null is encoded as a tag alone, matching the single-byte write of tag 1 in
        // sizeAndAction.
        null -> 1
        is Byte -> valueSize
        is Short -> valueSize
        is Int -> valueSize
        is Long -> valueSize
        is Float -> valueSize
        is Double -> valueSize
        is Char -> valueSize
        is Boolean -> valueSize
        is String -> valueSize
        is BooleanArray -> valueSize
        is ByteArray -> valueSize
        is CharArray -> valueSize
        is ShortArray -> valueSize
        is IntArray -> valueSize
        is LongArray -> valueSize
        is FloatArray -> valueSize
        is DoubleArray -> valueSize
        is Array<*> -> if (String::class.java == (this as Array<Any?>)::class.java.componentType) {
            (this as Array<String>).valueSize
        } else {
            (this as Array<Any?>).valueSize
        }
        is Set<*> -> valueSize
        is Map<*, *> -> valueSize
        else -> throw IllegalArgumentException("Unsupported type: ${this::class.java.name}")
    }

/**
 * Size and writer are chosen in the same branch, so the returned count belongs to the encoding the
 * lambda emits; unsupported types throw before any lambda is built.
 */
@Suppress("NO_REFLECTION_IN_CLASS_PATH", "UNCHECKED_CAST")
internal val Any?.sizeAndAction: Pair<Int, (BLByteBuffer) -> Unit>
    get() = when (this) {
        // Explicit type arguments give the trailing lambda the (BLByteBuffer) -> Unit type the
        // Pair needs.
        null -> Pair<Int, (BLByteBuffer) -> Unit>(1) { it.writeVariantInt(1) }
        is Byte -> Pair(valueSize, writeAsValue)
        is Short -> Pair(valueSize, writeAsValue)
        is Int -> Pair(valueSize, writeAsValue)
        is Long -> Pair(valueSize, writeAsValue)
        is Float -> Pair(valueSize, writeAsValue)
        is Double -> Pair(valueSize, writeAsValue)
        is Char -> Pair(valueSize, writeAsValue)
        is Boolean -> Pair(valueSize, writeAsValue)
        is String -> Pair(valueSize, writeAsValue)
        is BooleanArray -> Pair(valueSize, writeAsValue)
        is ByteArray -> Pair(valueSize, writeAsValue)
        is CharArray -> Pair(valueSize, writeAsValue)
        is ShortArray -> Pair(valueSize, writeAsValue)
        is IntArray -> Pair(valueSize, writeAsValue)
        is LongArray -> Pair(valueSize, writeAsValue)
        is FloatArray -> Pair(valueSize, writeAsValue)
        is DoubleArray -> Pair(valueSize, writeAsValue)
        is Array<*> -> if (String::class.java == (this as Array<Any?>)::class.java.componentType) {
            // Only arrays whose runtime component type is exactly String take the string-array
            // encoding, tag 33; an Array<Any?> holding only strings goes to the generic branch.
            val arr = this as Array<String>
            Pair(arr.valueSize, arr.writeAsValue)
        } else {
            // Any other component type is written as a generic array with tag 64, each element
            // tagged on its own.
            val arr = this as Array<Any?>
            Pair(arr.valueSize, arr.writeAsValue)
        }
        is Set<*> -> Pair(valueSize, writeAsValue)
        is Map<*, *> -> Pair(valueSize, writeAsValue)
        else -> throw IllegalArgumentException("Unsupported type: ${this::class.java.name}")
    }
