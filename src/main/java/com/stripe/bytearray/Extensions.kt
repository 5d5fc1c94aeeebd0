/*
 * Converts byte arrays to and from lowercase hex text and adds small byte array helpers. Encoding
 * splits each byte into high and low nibbles and looks each up in hexCharMapping, as a String or
 * as ASCII bytes; decoding reads two characters per output byte.
 */
package com.stripe.bytearray

/**
 * ASCII codes of the lowercase hex digits, indexed by nibble value 0..15.
 */
internal val hexCharMapping: List<Byte> = "0123456789abcdef".map { it.code.toByte() }

internal object Extensions {

  fun ByteArray.toHexString(): String {
    return joinToString("") {
      // The mask keeps negative bytes in range: -1 (0xff) gives high nibble 15, so the output is
      // "ff".
      val hexCode = (it.toInt() shr 4) and 0xf
      hexCharMapping[hexCode].toInt().toChar().toString() +
        hexCharMapping[it.toInt() and 0xf].toInt().toChar().toString()
    }
  }

  fun ByteArray.toHexStringAsByteArray(): ByteArray {
    val hexChars = ByteArray(size * 2)
    var index = 0

    forEach { byte ->
      val hexCode = (byte.toInt() shr 4) and 0xf

      hexChars[index++] = hexCharMapping.elementAt(hexCode)
      hexChars[index++] = hexCharMapping.elementAt((byte.toInt() and 0xf))
    }

    return hexChars
  }

  /**
   * Take a Well-Formed Hex String and convert it to a ByteArray
   */
  fun String.hexStringToByteArray(): ByteArray {
    val hexChars = ByteArray(length / 2)
    for (i in hexChars.indices) {
      val index = i * 2
      // Parsing "ff" gives 255, which toByte wraps to -1; an odd-length string drops its last
      // character.
      hexChars[i] = substring(index, index + 2).toInt(16).toByte()
    }
    return hexChars
  }

  /**
   * Zero out a ByteArray
   */
  fun ByteArray.clear() {
    fill(0)
  }

  /**
   * Safely copy one ByteArray to another.
   */
  fun ByteArray.safeCopyTo(
    destination: ByteArray,
    destinationOffset: Int,
    sourceOffset: Int,
    length: Int
  ) {
    if (destination.size < destinationOffset + length || size < sourceOffset + length) {
      throw IndexOutOfBoundsException(
        "Copy bounds check failed: Source [size=$size, range=$sourceOffset..${sourceOffset + length}]," +
          " Destination [size=${destination.size}, range=$destinationOffset..${destinationOffset + length}]"
      )
    }

    this.copyInto(destination, destinationOffset, sourceOffset, sourceOffset + length)
  }

  fun ByteArray.replace(delimiter: Byte, replacement: Byte): ByteArray {
    for (x in 0 until this.size) {
      if (this[x] == delimiter) {
        // Changes this array in place and returns it rather than a copy.
        this[x] = replacement
      }
    }

    return this
  }

  /**
   * Both this and addToBack build a new, one-longer array and leave the receiver unchanged.
   */
  fun ByteArray.addToFront(b: Byte): ByteArray = byteArrayOf(b) + this

  fun ByteArray.addToBack(b: Byte): ByteArray = this + byteArrayOf(b)
}
