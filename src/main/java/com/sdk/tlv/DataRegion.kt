/*
 * Holds a found value and its length; null bytes mean not found.
 */
package com.sdk.tlv

data class DataRegion(
    val dataBytes: ByteArray? = null,
    val dataLength: DataLength = DataLength()
)
