package com.stripe.kmpcore.ktlv.wire

/**
 * A list of TLV data objects.
 */
data class TlvObjectList internal constructor(internal val dataObjects: List<TlvDataObject>) :
  List<TlvDataObject> by dataObjects {
  /**
   * Returns the first [TlvDataObject] in the list, which has the tag [tag]. If no such data object
   * exists, null is returned.
   */
  fun firstWith(tag: Tag): TlvDataObject? {
    // Scans in list order, so when a tag repeats only the earliest object is returned.
    dataObjects.forEach {
      if (it.tag == tag) return it
    }
    return null
  }

  /**
   * Each object prints as its own hex TLV, so joining with no separator gives the hex of the whole
   * list.
   */
  override fun toString(): String = dataObjects.joinToString(separator = "")

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TlvObjectList) return false

    // List equality is ordered and uses TlvDataObject.equals, so values compare by content.
    if (dataObjects != other.dataObjects) return false

    return true
  }

  override fun hashCode(): Int {
    // Kept consistent with equals by hashing the same list.
    return dataObjects.hashCode()
  }

  companion object {
    /**
     * Returns a [TlvObjectList] after parsing [bytes].
     * @throws IllegalArgumentException If [bytes] does not contain valid TLV data objects.
     */
    @JvmStatic
    @Throws(IllegalArgumentException::class)
    public fun fromByteArrayOrThrow(bytes: ByteArray): TlvObjectList =
      Parser.tlvObjectListFromByteArray(bytes, startingFrom = 0).getOrThrow().value

    /**
     * Returns a [TlvObjectList] after parsing [input], which must represent a hex string of a
     * byte array containing valid TLV data objects.
     * @throws IllegalArgumentException If [input] does not represent a hex string of a byte array
     *  containing valid TLV data objects.
     */
    @JvmStatic
    @Throws(IllegalArgumentException::class)
    public fun fromStringOrThrow(input: CharSequence): TlvObjectList =
      fromByteArrayOrThrow(TextUtils.byteArrayFromHexStringOrThrow(input))
  }
}
