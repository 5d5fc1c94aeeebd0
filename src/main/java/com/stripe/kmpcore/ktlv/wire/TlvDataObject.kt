package com.stripe.kmpcore.ktlv.wire

/**
 * A TLV data object, made of a [tag] and a [value].
 */
data class TlvDataObject(val tag: Tag, val value: ByteArray) {
  /**
   * Total length of the data object's value.
   */
  val length: Int = value.size

  /**
   * Whether this data object is constructed. A data object is constructed if and only if its
   * tag is constructed.
   */
  val isConstructed: Boolean = tag.construction == Construction.CONSTRUCTED

  /**
   * A constructed data object's value is a list of other data objects. This function returns that
   * list. If this data object is not a constructed data object, null is returned.
   *
   * @throws IllegalArgumentException If the value of a constructed data object fails to parse.
   */
  @Suppress("WeakerAccess")
  @Throws(IllegalArgumentException::class)
  public fun constructedObjectList(): TlvObjectList? {
    return if (isConstructed) TlvObjectList.fromByteArrayOrThrow(value) else null
  }

  @OptIn(ExperimentalStdlibApi::class)
  override fun toString(): String {
    val tagString = tag.toString()

    // Lengths are rendered in BER form, the short form below 0x80 and long forms 0x81/0x82 above
    // it; the value is then padded to an even digit count so every length is whole bytes.
    val lengthHexString = when {
      // Short form has no prefix; 5 gives "5", which is padded to "05".
      length < 0x80 -> {
        "%X".format(length)
      }
      // 128..255 needs the 0x81 prefix plus one byte; 200 gives "81C8".
      length < 0x100 -> {
        "81%02X".format(length)
      }
      // 256..65535 uses the 0x82 prefix plus two big-endian bytes; 300 gives "82012C".
      length < 0x10000 -> {
        byteArrayOf(0x82.toByte(), (length shr 8).toByte(), length.toByte())
          .toHexString().uppercase()
      }
      else -> throw IllegalArgumentException(
        "TLV value longer than 65535 bytes is not supported!"
      )
    }.let { if (it.length % 2 == 1) "0$it" else it }

    // Presized to the exact output length: tag hex, then length hex, then two hex digits per value
    // byte.
    return StringBuilder(
      tagString.length + lengthHexString.length + length * 2 // length * 2 due to hex encoding
    ).apply {
      append(tagString)
      append(lengthHexString)
      append(value.toHexString(HexFormat.UpperCase))
    }.toString()
  }

  /**
   * The generated data-class equality would compare the ByteArray by reference, so the value is
   * compared by content here.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TlvDataObject) return false

    if (tag != other.tag) return false
    if (!value.contentEquals(other.value)) return false

    return true
  }

  /**
   * Must match equals, so the value hashes by content.
   */
  override fun hashCode(): Int {
    var result = tag.hashCode()
    result = 31 * result + value.contentHashCode()
    return result
  }

  companion object {
    /**
     * Returns a [TlvDataObject] after parsing [bytes]. The byte array must consist of a single
     * data object and must not contain any extra data after the end of that data object.
     *
     * @throws IllegalArgumentException If [bytes] does not contain valid, and only, a TLV data
     * object.
     */
    @JvmStatic
    @Throws(IllegalArgumentException::class)
    fun fromByteArrayOrThrow(bytes: ByteArray): TlvDataObject {
      // Checked before parsing, so an empty array fails with this message.
      require(bytes.isNotEmpty()) { "TLV data object byte array cannot be empty" }
      val (dataObject, parseNumber) = Parser.tlvDataObjectFromByteArray(
        byteArray = bytes,
        startingFrom = 0,
      ).getOrThrow()
      // parseNumber is where parsing stopped, counted from 0; anything short of the array size is
      // trailing data.
      require(parseNumber == bytes.size) {
        "An extra ${bytes.size - parseNumber} bytes of data are present after the end of the " +
          "TLV data object"
      }
      return dataObject
    }

    /**
     * Returns a [TlvDataObject] after parsing [input], which must be a String representing a hex
     * string of a byte array that must consist of a single data object and must not contain any
     * extra data after the end of that data object.
     *
     * @throws IllegalArgumentException If [input] does not represent a hex string of a byte array
     * containing valid, and only, a TLV data object.
     */
    @JvmStatic
    @Throws(IllegalArgumentException::class)
    fun fromStringOrThrow(input: CharSequence): TlvDataObject =
      fromByteArrayOrThrow(TextUtils.byteArrayFromHexStringOrThrow(input))
  }
}
