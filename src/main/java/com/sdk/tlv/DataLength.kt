/*
 * Pairs a value's byte count with the size of its length field.
 */
package com.sdk.tlv

data class DataLength(
    val lengthValue: Int = 0,
    val bytesForStorage: Int = 0
)
