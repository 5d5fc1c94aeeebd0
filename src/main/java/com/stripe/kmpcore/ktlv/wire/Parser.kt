package com.stripe.kmpcore.ktlv.wire

/**
 * Reads BER-TLV data objects (tag, length, value) from bytes. Each read gives the parsed value
 * and the index just past what was read, or a failure with an IllegalArgumentException.
 */
internal object Parser {
  data class ParseResult<T>(val value: T, val parseNumber: Int)

  fun tlvDataObjectFromByteArray(
    byteArray: ByteArray,
    startingFrom: Int,
  ): Result<ParseResult<TlvDataObject>> = runCatching {
    var index = startingFrom
    require(index < byteArray.size) { "No TLV data object at index $index" }

    // Tag: a first byte whose low five bits are all set continues with bytes that have bit 8 set,
    // up to and including the first byte without it.
    val tagStart = index
    if (byteArray[index++].toInt() and 0x1F == 0x1F) {
      do {
        require(index < byteArray.size) { "Tag starting at index $tagStart is cut short" }
      } while (byteArray[index++].toInt() and 0x80 != 0)
    }
    val tag = Tag.fromByteArrayUnchecked(byteArray.copyOfRange(tagStart, index))

    // Length: short form below 0x80; 0x81 and 0x82 give one or two length bytes.
    require(index < byteArray.size) { "Length of tag $tag is missing" }
    val first = byteArray[index++].toInt() and 0xFF
    val length = when {
      first < 0x80 -> first
      first == 0x81 || first == 0x82 -> {
        val count = first - 0x80
        require(index + count <= byteArray.size) { "Length of tag $tag is cut short" }
        var value = 0
        repeat(count) { value = (value shl 8) or (byteArray[index++].toInt() and 0xFF) }
        value
      }
      else -> throw IllegalArgumentException("Unsupported length byte 0x%02X for tag %s".format(first, tag))
    }
    require(index + length <= byteArray.size) {
      "Value of tag $tag needs $length bytes, only ${byteArray.size - index} left"
    }
    ParseResult(TlvDataObject(tag, byteArray.copyOfRange(index, index + length)), index + length)
  }

  /** Reads data objects one after the other up to the end of [bytes]. */
  fun tlvObjectListFromByteArray(
    bytes: ByteArray,
    startingFrom: Int,
  ): Result<ParseResult<TlvObjectList>> = runCatching {
    val objects = mutableListOf<TlvDataObject>()
    var index = startingFrom
    while (index < bytes.size) {
      val (dataObject, next) = tlvDataObjectFromByteArray(bytes, index).getOrThrow()
      objects.add(dataObject)
      index = next
    }
    ParseResult(TlvObjectList(objects), index)
  }
}
