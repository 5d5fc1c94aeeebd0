package com.stripe.kmpcore.ktlv.wire

/**
 * Whether a BER-TLV data object holds a plain value (primitive) or a list of further data objects
 * (constructed). Bit 6 (0x20) of a tag's first byte tells which.
 */
enum class Construction {
  PRIMITIVE,
  CONSTRUCTED,
}
