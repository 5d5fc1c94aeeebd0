/*
 * Converts between byte arrays and two-digit lowercase hex strings.
 */
package com.stripe.core.bytearray

@ExperimentalStdlibApi
internal object Extensions {

  fun ByteArray.toHexString() = joinToString("") { "%02x".format(it) }

  fun String.hexStringToByteArray(): ByteArray {
    val len = length
    val bytes = ByteArray(len/2)
    for (i in 0 until len /2 ) {
      // Parses each character pair in base 16, so "ff" becomes byte -1.
      bytes[i] = substring(i*2, (i*2 + 2)).toInt(16).toByte()
    }
    return bytes
  }
}
