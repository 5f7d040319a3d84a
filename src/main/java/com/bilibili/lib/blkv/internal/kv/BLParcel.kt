/*
 * Encodes and decodes tagged values in a BLByteBuffer as a compact binary format. Each value
 * starts with a tag, and every tag and length is written as a base-128 variable-length int.
 * readValue reads a tag and dispatches to a typed reader. writeValue picks a branch by runtime
 * type and hands off to the writeAsValue extensions. Arrays, sets and maps recurse through
 * readValue and writeValue for their elements, so a reader must consume fields in exactly the
 * order the writer produced them.
 */
package com.bilibili.lib.blkv.internal.kv

import androidx.collection.ArrayMap
import androidx.collection.ArraySet
import com.bilibili.lib.blkv.BLByteBuffer
import com.bilibili.lib.blkv.internal.writeAsValue

/**
 * TAG_SIZE is 1, so each tag equals its multiplier and each array tag is its base plus one; for
 * example TAG_INT_ARRAY is 17. Every tag is below 128, so it fits in a single varint byte.
 */
const val TAG_SIZE = 1

const val TAG_NULL = 1 * TAG_SIZE

const val TAG_INT = 16 * TAG_SIZE
const val TAG_INT_ARRAY = TAG_INT + TAG_SIZE

const val TAG_BOOLEAN = 18 * TAG_SIZE
const val TAG_BOOLEAN_ARRAY = TAG_BOOLEAN + TAG_SIZE

const val TAG_LONG = 20 * TAG_SIZE
const val TAG_LONG_ARRAY = TAG_LONG + TAG_SIZE

const val TAG_FLOAT = 22 * TAG_SIZE
const val TAG_FLOAT_ARRAY = TAG_FLOAT + TAG_SIZE

const val TAG_BYTE = 24 * TAG_SIZE
const val TAG_BYTE_ARRAY = TAG_BYTE + TAG_SIZE

const val TAG_SHORT = 26 * TAG_SIZE
const val TAG_SHORT_ARRAY = TAG_SHORT + TAG_SIZE

const val TAG_DOUBLE = 28 * TAG_SIZE
const val TAG_DOUBLE_ARRAY = TAG_DOUBLE + TAG_SIZE

const val TAG_CHAR = 30 * TAG_SIZE
const val TAG_CHAR_ARRAY = TAG_CHAR + TAG_SIZE

const val TAG_STRING = 32 * TAG_SIZE
const val TAG_STRING_ARRAY = TAG_STRING + TAG_SIZE

/**
 * The generic containers follow in sequence: TAG_ARRAY 64, TAG_SET 65, TAG_MAP 66.
 */
const val TAG_ARRAY = 64 * TAG_SIZE
const val TAG_SET = TAG_ARRAY + TAG_SIZE
const val TAG_MAP = TAG_SET + TAG_SIZE

/**
 * Reads the tag first, then the payload for that tag. An unknown tag throws
 * IllegalArgumentException without reading anything further.
 */
internal fun BLByteBuffer.readValue(): Any? {
  return when (val tag = readVariantInt()) {
    TAG_NULL -> null

    TAG_INT -> readInt()
    TAG_INT_ARRAY -> readInts()
    TAG_BOOLEAN -> readBoolean()
    TAG_BOOLEAN_ARRAY -> readBooleans()
    TAG_LONG -> readLong()
    TAG_LONG_ARRAY -> readLongs()
    TAG_FLOAT -> readFloat()
    TAG_FLOAT_ARRAY -> readFloats()
    TAG_BYTE -> readByte()
    TAG_BYTE_ARRAY -> readBytes()
    TAG_SHORT -> readShort()
    TAG_SHORT_ARRAY -> readShorts()
    TAG_DOUBLE -> readDouble()
    TAG_DOUBLE_ARRAY -> readDoubles()
    TAG_CHAR -> readChar()
    TAG_CHAR_ARRAY -> readChars()

    TAG_STRING -> readString()
    TAG_STRING_ARRAY -> readStrings()
    TAG_ARRAY -> readArray()
    TAG_SET -> readSet()
    TAG_MAP -> readMap()
    else -> throw IllegalArgumentException("Unsupported tag: $tag")
  }
}

/**
 * null is checked first because none of the type checks below match it. A type with no branch
 * throws UnsupportedOperationException.
 */
internal fun BLByteBuffer.writeValue(value: Any?) {
  when {
    value == null -> writeVariantInt(TAG_NULL)
    value is String -> value.writeAsValue(this)
    value is Int -> value.writeAsValue(this)
    value is Boolean -> value.writeAsValue(this)
    value is Byte -> value.writeAsValue(this)
    value is Short -> value.writeAsValue(this)
    value is Long -> value.writeAsValue(this)
    value is Float -> value.writeAsValue(this)
    value is Double -> value.writeAsValue(this)
    value is Char -> value.writeAsValue(this)
    value is IntArray -> value.writeAsValue(this)
    value is ByteArray -> value.writeAsValue(this)
    value is BooleanArray -> value.writeAsValue(this)
    value is LongArray -> value.writeAsValue(this)
    value is ShortArray -> value.writeAsValue(this)
    value is FloatArray -> value.writeAsValue(this)
    value is DoubleArray -> value.writeAsValue(this)
    value is CharArray -> value.writeAsValue(this)
    value is Array<*> -> {
      // This checks the runtime component type. An array created as Array<String> takes the
      // string-array path, while an Array<Any?> that holds strings takes the generic
      // element-by-element path.
      if (value.javaClass.componentType == String::class.java) {
        (value as Array<String>).writeAsValue(this)
      } else {
        (value as Array<Any?>).writeAsValue(this)
      }
    }

    value is Set<*> -> value.writeAsValue(this)
    value is Map<*, *> -> value.writeAsValue(this)
    else -> throw UnsupportedOperationException("Unsupported type: ${value.javaClass.name}")
  }
}

/**
 * readByte is signed, so a byte of 0x80 or above becomes a negative Int. Bit 7 is still set after
 * sign extension, so the checks against 0x80 and 0x7F still work.
 */
private fun BLByteBuffer.getReadByteAsInt(): Int {
  return readByte().toInt()
}

// Base-128 variable-length int, low 7 bits first; the high bit marks a following byte.
internal fun BLByteBuffer.readVariantInt(): Int {
  var b = getReadByteAsInt()
  if ((b and 0x80) == 0) {
    return b
  }

  // Worked example: bytes 0xAC 0x02 give 0x2C or (2 shl 7) = 300. Bytes are read while n is 7, 14,
  // 21 and 28, so a value uses at most five bytes. A continuation bit on the fifth byte throws.
  var n = 7
  var bits = b and 0x7F
  while (b and 0x80 != 0) {
    if (n >= Int.SIZE_BITS) {
      throw IllegalArgumentException("malformed variant int")
    }
    b = getReadByteAsInt()
    bits = bits or ((b and 0x7F) shl n)
    n += 7
  }
  return bits
}

internal fun BLByteBuffer.readBytes(): ByteArray {
  val size = readVariantInt()
  // The length is bounded by the remaining bytes, so a corrupt length fails here instead of
  // allocating a huge array.
  require(size in 0..remaining())
  val bytes = ByteArray(size)
  read(bytes)
  return bytes
}

internal fun BLByteBuffer.readShorts(): ShortArray {
  val size = readVariantInt()
  // Converting to Long keeps size * 2 from overflowing Int before it is compared with remaining().
  require(size >= 0 && size.toLong() * 2 <= remaining())
  val shorts = ShortArray(size)
  for (i in 0 until size) {
    shorts[i] = readShort()
  }
  return shorts
}

internal fun BLByteBuffer.readInts(): IntArray {
  val size = readVariantInt()
  require(size >= 0 && size.toLong() * 4 <= remaining())
  val ints = IntArray(size)
  for (i in 0 until size) {
    ints[i] = readInt()
  }
  return ints
}

internal fun BLByteBuffer.readLongs(): LongArray {
  val size = readVariantInt()
  require(size >= 0 && size.toLong() * 8 <= remaining())
  val longs = LongArray(size)
  for (i in 0 until size) {
    longs[i] = readLong()
  }
  return longs
}

internal fun BLByteBuffer.readFloats(): FloatArray {
  val size = readVariantInt()
  require(size >= 0 && size.toLong() * 4 <= remaining())
  val floats = FloatArray(size)
  for (i in 0 until size) {
    floats[i] = readFloat()
  }
  return floats
}

internal fun BLByteBuffer.readDoubles(): DoubleArray {
  val size = readVariantInt()
  require(size >= 0 && size.toLong() * 8 <= remaining())
  val doubles = DoubleArray(size)
  for (i in 0 until size) {
    doubles[i] = readDouble()
  }
  return doubles
}

/**
 * A Char travels as its 16-bit code in a short, which matches writeChar.
 */
internal fun BLByteBuffer.readChar(): Char {
  return readShort().toInt().toChar()
}

internal fun BLByteBuffer.readChars(): CharArray {
  val size = readVariantInt()
  require(size >= 0 && size.toLong() * 2 <= remaining())
  val chars = CharArray(size)
  for (i in 0 until size) {
    chars[i] = readShort().toInt().toChar()
  }
  return chars
}

internal fun BLByteBuffer.readBooleans(): BooleanArray {
  val size = readVariantInt()
  // The bound allows at least one byte per element.
  require(size in 0..remaining())
  val booleans = BooleanArray(size)
  for (i in 0 until size) {
    booleans[i] = readBoolean()
  }
  return booleans
}

internal fun BLByteBuffer.readString(): String {
  // Kotlin's String(ByteArray) decodes as UTF-8, which matches the encoding produced by
  // writeString.
  return String(readBytes())
}

internal fun BLByteBuffer.readStrings(): Array<String?> {
  val size = readVariantInt()
  // Only the sign of size is checked. If the buffer is short, the failure comes later from the
  // individual element reads.
  require(size >= 0)
  val strings = arrayOfNulls<String>(size)
  for (i in 0 until size) {
    strings[i] = readString()
  }
  return strings
}

internal fun BLByteBuffer.readArray(): Array<Any?> {
  val size = readVariantInt()
  require(size >= 0)
  val array = arrayOfNulls<Any>(size)
  for (i in 0 until size) {
    array[i] = readValue()
  }
  return array
}

internal fun BLByteBuffer.readSet(): Set<*> {
  val size = readVariantInt()
  require(size >= 0)
  // Duplicate elements collapse, so the returned set can be smaller than size.
  val set = ArraySet<Any?>(size)
  for (i in 0 until size) {
    set.add(readValue())
  }
  return set
}

internal fun BLByteBuffer.readMap(): Map<*, *> {
  val size = readVariantInt()
  require(size >= 0)
  val map = ArrayMap<Any?, Any?>(size)
  for (i in 0 until size) {
    // The key is read before the value, matching writeMap. If a key repeats, the later value wins.
    map[readValue()] = readValue()
  }
  return map
}

/**
 * Worked example: 300 is written as 0xAC 0x02. Because ushr shifts in zeros, negative values also
 * end the loop; -1 takes five bytes.
 */
internal fun BLByteBuffer.writeVariantInt(value: Int) {
  var v = value
  // The loop continues while any bit above the low seven remains.
  while ((v and 0x7F.inv()) != 0) {
    writeByte(((v and 0x7F) or 0x80).toByte())
    v = v ushr 7
  }
  writeByte(v.toByte())
}

internal fun BLByteBuffer.writeBytes(value: ByteArray) {
  writeVariantInt(value.size)
  write(value)
}

internal fun BLByteBuffer.writeShorts(value: ShortArray) {
  writeVariantInt(value.size)
  for (shortVal in value) {
    writeShort(shortVal)
  }
}

internal fun BLByteBuffer.writeInts(value: IntArray) {
  writeVariantInt(value.size)
  for (intVal in value) {
    writeInt(intVal)
  }
}

internal fun BLByteBuffer.writeLongs(value: LongArray) {
  writeVariantInt(value.size)
  for (longVal in value) {
    writeLong(longVal)
  }
}

internal fun BLByteBuffer.writeFloats(value: FloatArray) {
  writeVariantInt(value.size)
  for (floatVal in value) {
    writeFloat(floatVal)
  }
}

internal fun BLByteBuffer.writeDoubles(value: DoubleArray) {
  writeVariantInt(value.size)
  for (doubleVal in value) {
    writeDouble(doubleVal)
  }
}

internal fun BLByteBuffer.writeChar(value: Char) {
  writeShort(value.code.toShort())
}

internal fun BLByteBuffer.writeChars(value: CharArray) {
  writeVariantInt(value.size)
  for (charVal in value) {
    writeShort(charVal.code.toShort())
  }
}

internal fun BLByteBuffer.writeBooleans(value: BooleanArray) {
  writeVariantInt(value.size)
  for (boolVal in value) {
    writeBoolean(boolVal)
  }
}

/**
 * Encodes the string as UTF-8 and writes the byte count as a varint, followed by the bytes. Each
 * UTF-16 char yields at most 4 bytes, so length * 4 is enough. A leading ASCII run is copied byte
 * for byte before the general encoder starts.
 */
internal fun BLByteBuffer.writeString(value: String) {
  var sizePos: Int
  val len = value.length
  var i: Int
  i = 0
  val encoded = ByteArray(value.length * 4)
  while (i < len) {
    val c = value[i]
    if (c.code >= 0x80) break
    encoded[i] = c.code.toByte()
    i++
  }

  // sizePos counts output bytes. After the ASCII run it equals i.
  sizePos = i
  // When i reached len, the whole string was ASCII, so the byte count equals value.length.
  if (i < len) {
    var j = i
    while (j < len) {
      val c = value[j]
      if (c.code < 0x80) {
        encoded[sizePos++] = c.code.toByte()
      } else if (c.code < 0x800) { // 11 bits, two UTF-8 bytes

        // Example: é (0xE9) becomes 0xC3 0xA9.
        encoded[sizePos++] = (0xC0 or (c.code shr 6)).toByte()
        encoded[sizePos++] = (0x80 or (c.code and 0x3F)).toByte()
      } else if (c < Character.MIN_SURROGATE || c >= Character.MAX_SURROGATE + 1) {
        // Character is not part of the UTF-16 surrogate pair encoding.
        // Expect three UTF-8 bytes

        encoded[sizePos++] = (0xE0 or (c.code shr 12)).toByte()
        // Example: € (0x20AC) becomes 0xE2 0x82 0xAC.
        encoded[sizePos++] = (0x80 or ((c.code shr 6) and 0x3F)).toByte()
        encoded[sizePos++] = (0x80 or (c.code and 0x3F)).toByte()
      } else if (c.code <= Character.MAX_HIGH_SURROGATE.code) {
        // Character is a UTF-16 High surrogate, expect a low surrogate next

        if (len <= j + 1 || value[j + 1] < Character.MIN_LOW_SURROGATE || value[j + 1] >= Character.MAX_SURROGATE + 1) {
          // A high surrogate without a valid low surrogate after it becomes '?'. The following
          // char is then encoded normally.
          encoded[sizePos++] = '?'.code.toByte()
        } else {
          // Supplementary code point; 4 UTF-8 bytes

          val tempC = c
          // This combines the surrogate pair into a code point. For example, 0xD83D 0xDE00 gives
          // 0x3D shl 10 + 0x200 + 0x10000 = 0x1F600.
          val uc = (tempC.code shl 10) + value[j + 1].code - (
                  (Character.MIN_HIGH_SURROGATE.code shl 10) +
                          Character.MIN_LOW_SURROGATE.code - Character.MIN_SUPPLEMENTARY_CODE_POINT
                  )
          // Example: 0x1F600 becomes 0xF0 0x9F 0x98 0x80.
          encoded[sizePos++] = ((uc shr 18) or 0xF0).toByte()
          encoded[sizePos++] = (((uc shr 12) and 0x3F) or 0x80).toByte()
          encoded[sizePos++] = (((uc shr 6) and 0x3F) or 0x80).toByte()
          encoded[sizePos++] = (uc and 0x3F or 0x80).toByte()
          // Skips the low surrogate just consumed. Together with the j++ below, this advances j by
          // two.
          j++
        }
      } else {
        // Character is a low UTF-16 surrogate not preceded by a high
        // surrogate. This character is invalid.

        encoded[sizePos++] = '?'.code.toByte()
      }
      j++
    }
    // The count covers only the bytes filled in, not the whole scratch array.
    writeVariantInt(sizePos)
    write(encoded, 0, sizePos)
  } else {
    writeVariantInt(value.length)
    write(encoded, 0, value.length)
  }
}

/**
 * Elements carry no tag of their own, because readStrings calls readString directly.
 */
internal fun BLByteBuffer.writeStrings(value: Array<String>) {
  writeVariantInt(value.size)
  for (str in value) {
    writeString(str)
  }
}

/**
 * Each element is tagged through writeValue, which mirrors readArray.
 */
internal fun BLByteBuffer.writeArray(value: Array<*>) {
  writeVariantInt(value.size)
  for (v in value) {
    writeValue(v)
  }
}

/**
 * Elements are written in the set's iteration order, and readSet rebuilds them into an ArraySet.
 */
internal fun BLByteBuffer.writeSet(value: Set<*>) {
  writeVariantInt(value.size)
  for (v in value) {
    writeValue(v)
  }
}

/**
 * Each entry is written as a tagged key followed by a tagged value, the order readMap expects.
 */
internal fun BLByteBuffer.writeMap(value: Map<*, *>) {
  writeVariantInt(value.size)
  for ((k, v) in value) {
    writeValue(k)
    writeValue(v)
  }
}

/**
 * Tags share the varint encoding with lengths.
 */
internal fun BLByteBuffer.writeTag(tag: Int) {
  writeVariantInt(tag)
}

/**
 * Counterpart of writeTag; the result is usually checked with mustBe.
 */
internal fun BLByteBuffer.readTag(): Int {
  return readVariantInt()
}

/**
 * Maps a tag to a readable type name for error messages. An unknown tag prints its number, such as
 * Unknown(99).
 */
fun Int.getTypeString(): String {
  return when (this) {
    TAG_NULL -> "null"
    TAG_INT -> "Int"
    TAG_INT_ARRAY -> "IntArray"
    TAG_BOOLEAN -> "Boolean"
    TAG_BOOLEAN_ARRAY -> "BooleanArray"
    TAG_LONG -> "Long"
    TAG_LONG_ARRAY -> "LongArray"
    TAG_FLOAT -> "Float"
    TAG_FLOAT_ARRAY -> "FloatArray"
    TAG_BYTE -> "Byte"
    TAG_BYTE_ARRAY -> "ByteArray"
    TAG_SHORT -> "Short"
    TAG_SHORT_ARRAY -> "ShortArray"
    TAG_DOUBLE -> "Double"
    TAG_DOUBLE_ARRAY -> "DoubleArray"
    TAG_CHAR -> "Char"
    TAG_CHAR_ARRAY -> "CharArray"
    TAG_STRING -> "String"
    TAG_STRING_ARRAY -> "Array<String>"
    TAG_ARRAY -> "Array<*>"
    TAG_SET -> "Set<*>"
    TAG_MAP -> "Map<*, *>"
    else -> "Unknown($this)"
  }
}

/**
 * Throws when the tags differ. For example, 16 mustBe 32 reports "Expected String, but is Int!".
 */
internal infix fun Int.mustBe(expected: Int) {
  if (expected != this) {
    throw IllegalArgumentException("Expected ${expected.getTypeString()}, but is ${getTypeString()}!")
  }
}
