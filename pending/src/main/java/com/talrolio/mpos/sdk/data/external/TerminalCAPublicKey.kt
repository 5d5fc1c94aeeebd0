/*
 * Holds a certificate authority public key as hex strings and decodes the exponent to bytes on
 * first use.
 */
package com.talrolio.mpos.sdk.data.external

import com.support.hex.HexUtils

data class TerminalCAPublicKey(
    val publicKeyIndex: String = "",
    val publicKeyModulus: String = "",
    val exponent: String = "",
    val checksum: String? = ""
) {
    internal val exponentInHex: ByteArray by lazy {
        // Odd-length hex gets one leading zero so it splits into whole bytes; for example, "3"
        // becomes "03", which is one byte.
        if (exponent.length % 2 == 0) HexUtils.hexToBytes(exponent) else HexUtils.hexToBytes(
            exponent.padStart(exponent.length + 1, '0')
        )
    }
}
