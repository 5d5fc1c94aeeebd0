/*
 * Holds one raw page byte, 0xFF by default, and returns it unchanged.
 */
package eu.dalmedex.pretixpos.hardware.nfc.ntag21x

import java.io.Serializable

class Auth0Byte(private var authPage: Byte = (0xFF).toByte()) : Serializable {
    fun asByte(): Byte {
        return authPage
    }
}
