/*
 * Holds one mirror configuration byte fixed at construction and returns it unchanged.
 */
package eu.dalmedex.pretixpos.hardware.nfc.ntag21x

import java.io.Serializable

class MirrorConfigurationByte(private val mirrorConfiguration: Byte) : Serializable {
    fun asByte(): Byte {
        return mirrorConfiguration
    }
}
