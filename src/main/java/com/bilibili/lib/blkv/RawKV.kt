/*
 * Declares the typed key-value contract of the store. Reads take a key plus a fallback value, and
 * the generic get returns that fallback when the key is missing. Writes take a key and a value and
 * return a Boolean. Primitive scalars, their arrays, strings, and generic arrays, maps and sets
 * each get their own get and put pair, while get and set accept any type including null. The
 * interface extends Closeable, so an instance holds resources that close releases.
 */
package com.bilibili.lib.blkv

import java.io.Closeable

/**
 * BLKV is a little bit different from sharedpreferences, we provide simpler
 * and get rid of userless features like OnSharedPreferenceChangeListener.
 */
interface RawKV : Closeable {

    /**
     *  Get the value.
     *
     *  @param defVal is returned if the key does not exist, and the defVal can be null.
     */
    fun <T> get(key: String, defVal: T?): T?

    fun getAll(): Map<String, *>

    /**
     * Each typed getter has a default fallback that a Kotlin caller may omit: false, zero, the NUL
     * char, or an empty array, string or collection.
     */
    fun getBoolean(key: String, defVal: Boolean = false): Boolean
    fun getBooleans(key: String, defVal: BooleanArray = BooleanArray(0)): BooleanArray
    fun getByte(key: String, defVal: Byte = 0): Byte
    fun getBytes(key: String, defVal: ByteArray = ByteArray(0)): ByteArray
    fun getChar(key: String, defVal: Char = 0.toChar()): Char
    fun getChars(key: String, defVal: CharArray = CharArray(0)): CharArray
    fun getDouble(key: String, defVal: Double = 0.0): Double
    fun getDoubles(key: String, defVal: DoubleArray = DoubleArray(0)): DoubleArray
    fun getFloat(key: String, defVal: Float = 0f): Float
    fun getFloats(key: String, defVal: FloatArray = FloatArray(0)): FloatArray
    fun getInt(key: String, defVal: Int = 0): Int
    fun getInts(key: String, defVal: IntArray = IntArray(0)): IntArray
    fun getLong(key: String, defVal: Long = 0): Long
    fun getLongs(key: String, defVal: LongArray = LongArray(0)): LongArray
    fun getShort(key: String, defVal: Short = 0): Short
    fun getShorts(key: String, defVal: ShortArray = ShortArray(0)): ShortArray
    fun getString(key: String, defVal: String = ""): String
    fun getStrings(key: String, defVal: Array<String> = emptyArray()): Array<String>
    /**
     * These three use star-projected containers, so element types are not checked and a caller
     * must cast what it reads.
     */
    fun getArray(key: String, defVal: Array<*> = emptyArray<Any>()): Array<*>
    fun getMap(key: String, defVal: Map<*, *> = emptyMap<Any?, Any?>()): Map<*, *>
    fun getSet(key: String, defVal: Set<*> = emptySet<Any?>()): Set<*>

    /**
     * Whether value hashed by the key exists.
     */
    fun isExist(key: String): Boolean
    fun remove(key: String): Boolean
    /**
     * Unlike get, each typed put takes a non-null value; to pass null, a caller must use set.
     */
    fun putBoolean(key: String, value: Boolean): Boolean
    fun putBooleans(key: String, value: BooleanArray): Boolean
    fun putByte(key: String, value: Byte): Boolean
    fun putBytes(key: String, value: ByteArray): Boolean
    fun putChar(key: String, value: Char): Boolean
    fun putChars(key: String, value: CharArray): Boolean
    fun putDouble(key: String, value: Double): Boolean
    fun putDoubles(key: String, value: DoubleArray): Boolean
    fun putFloat(key: String, value: Float): Boolean
    fun putFloats(key: String, value: FloatArray): Boolean
    fun putInt(key: String, value: Int): Boolean
    fun putInts(key: String, value: IntArray): Boolean
    fun putLong(key: String, value: Long): Boolean
    fun putLongs(key: String, value: LongArray): Boolean
    fun putShort(key: String, value: Short): Boolean
    fun putShorts(key: String, value: ShortArray): Boolean
    fun putString(key: String, value: String): Boolean
    fun putStrings(key: String, value: Array<String>): Boolean
    /**
     * Nullable put.
     */
    fun <T> set(key: String, value: T?): Boolean
    fun putArray(key: String, value: Array<*>): Boolean
    fun putMap(key: String, value: Map<*, *>): Boolean
    fun putSet(key: String, value: Set<*>): Boolean

    /**
     * clear returns Unit, unlike remove and the puts, so it reports no outcome.
     */
    fun clear()
}
