package com.bilibili.lib.blkv.internal

import com.bilibili.lib.blkv.BLByteBuffer

class StringSetValue : Value {

    override val value: Set<String>

    private val contentSize: Lazy<Int>

    /**
     * Adds 8 for the set tag and item count ints. Each item already includes its own 8, so {"ab"}
     * gives (2 + 8) + 8 = 18.
     */
    override val size: Int get() = contentSize.value + 8

    /**
     * when call [size] before [writeTo], this value should cache the [StringValue]s built from [value], reduce
     * calculations.
     */
    private var cache: List<StringValue>? = null

    constructor(value: Set<String>, sz: Int = -1) {
        this.value = value
        // An sz of zero or less means unknown. Computing it builds the item list, and that list is
        // kept in cache for writeTo.
        contentSize = if (sz <= 0) {
            lazy {
                val list = value.map(::StringValue)
                cache = list
                list.sumBy { it.size }
            }
        } else {
            lazyOf(sz)
        }
    }

    constructor(buffer: BLByteBuffer) {
        val size = buffer.readInt()
        // a negative item count means the data is corrupted
        require(size >= 0) { "Illegal StringSet size: $size" }
        val list = ArrayList<StringValue>(size)
        repeat(size) {
            // read item one by one
            val tag = buffer.readInt()
            require(tag == Value.TAG_STRING) { "Expected String TAG, but is $tag" }
            list.add(StringValue(buffer))
        }
        // Duplicate strings in the data collapse into one set element.
        value = list.mapTo(HashSet()) { it.value }
        contentSize = lazyOf(list.sumBy { it.size })
    }

    override fun writeTo(buffer: BLByteBuffer) {
        // Reuses the items encoded during an earlier size read; otherwise encodes them again here.
        val cache = cache ?: value.map(::StringValue)
        buffer
            .writeInt(Value.TAG_STRING_SET)
            .writeInt(value.size)
            // write items one by one
        for (v in cache) {
            v.writeTo(buffer)
        }
        // the cache is dropped once it has been written
        this.cache = null
    }

    override fun toString(): String = "StringSetValue: $value, size: $size"

}
