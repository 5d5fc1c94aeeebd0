/*
 * Holds one fixed mirror page byte and returns it unchanged.
 */
package eu.dalmedex.pretixpos.hardware.nfc.ntag21x

import java.io.Serializable

class MirrorPage(private val mirrorPage: Byte) : Serializable {
    fun asByte(): Byte {
        return mirrorPage
    }
}
