package com.stripe.kmpcore.ktlv.wire

/**
 * The tag of a BER-TLV data object, kept as its encoded bytes (one byte, or more when the low five
 * bits of the first byte are all set). Two tags are equal when their bytes are.
 */
class Tag private constructor(private val bytes: ByteArray) {
  /** Read from bit 6 (0x20) of the first byte. */
  val construction: Construction =
    if (bytes[0].toInt() and 0x20 != 0) Construction.CONSTRUCTED else Construction.PRIMITIVE

  fun toByteArray(): ByteArray = bytes.copyOf()

  /** The tag bytes as upper-case hex, e.g. "9F12". */
  override fun toString(): String = bytes.joinToString(separator = "") { "%02X".format(it) }

  override fun equals(other: Any?): Boolean = other is Tag && bytes.contentEquals(other.bytes)

  override fun hashCode(): Int = bytes.contentHashCode()

  companion object {
    /** Takes [bytes] as a whole tag without checking that they form one. */
    @JvmStatic
    fun fromByteArrayUnchecked(bytes: ByteArray): Tag {
      require(bytes.isNotEmpty()) { "A tag has at least one byte" }
      return Tag(bytes.copyOf())
    }
  }
}
