/*
 * Builds and parses the 16-byte configuration block of an NTAG21x tag. parseConfig fills the
 * wrapper fields from a block that was read. The use, with and protect methods each change one
 * part and return the same instance so calls can be chained. asByte assembles the block and fills
 * any unset field with a fixed default.
 */
package eu.dalmedex.pretixpos.hardware.nfc.ntag21x

import eu.dalmedex.libpretixnfc.toBitSet

import java.io.Serializable

class NtagConfig : Serializable {
    private var mirrorConfigurationByte : MirrorConfigurationByte? = null
    private var mirrorPage : MirrorPage? = null
    var auth0Byte : Auth0Byte? = null
    var accessConfigurationByte : AccessConfigurationByte? = null
    var password : ByteArray? = null
    private var pack : ByteArray? = null

    fun asByte(): ByteArray {
        // Layout by index: 0 mirror config, 2 mirror page, 3 auth page, 4 access byte, 8 to 11
        // password, 12 and 13 pack, and every other index a fixed constant.
        var bytes = ByteArray(16)

        bytes[0] = mirrorConfigurationByte?.asByte() ?: 0b00000100
        bytes[1] = 0 // RFUI

        bytes[2] = mirrorPage?.asByte() ?: 0x00

        bytes[3] = auth0Byte?.asByte() ?: 0xFF.toByte()

        bytes[4] = accessConfigurationByte?.asByte() ?: 0b00000000

        bytes[5] = 5.toByte() //RFUI

        bytes[6] = 0x00
        bytes[7] = 0x00

        // Only the first four password bytes are copied, and a null password writes four 0xFF
        // bytes.
        if(password != null) {
            bytes[8] = password!![0]
            bytes[9] = password!![1]
            bytes[10] = password!![2]
            bytes[11] = password!![3]
        } else {
            bytes[8] = 0xFF.toByte()
            bytes[9] = 0xFF.toByte()
            bytes[10] = 0xFF.toByte()
            bytes[11] = 0xFF.toByte()
        }

        if(pack != null) {
            bytes[12] = pack!![0]
            bytes[13] = pack!![1]
        } else {
            bytes[12] = 0x00
            bytes[13] = 0x00
        }

        bytes[14] = 0x00
        bytes[15] = 0x00

        return bytes
    }

    fun parseConfig(value: ByteArray): NtagConfig {
        if (value.size != 16) {
            throw IllegalArgumentException("Configuration has be be of length 16. Yours was ${value.size}")
        }
        mirrorConfigurationByte = MirrorConfigurationByte(value[0])

        mirrorPage = MirrorPage(value[2])

        auth0Byte = Auth0Byte(value[3])

        accessConfigurationByte = AccessConfigurationByte(value[4].toBitSet())

        // Only input bytes 0, 2, 3, 4 and 8 to 11 are kept, and pack becomes two zero bytes rather
        // than input bytes 12 and 13.
        password = value.copyOfRange(8, 12)

        pack = ByteArray(2)

        return this
    }

    fun usePack(pack: ByteArray) : NtagConfig {
        if(pack.size != 2) {
            throw IllegalArgumentException("${pack.size} is not an allowed length for the pack (2 bytes)")
        }
        this.pack = pack
        return this
    }

    fun usePassword(password: ByteArray) : NtagConfig {
        if(password.size != 4) {
            throw IllegalArgumentException("${password.size} is not an allowed length for the password (4 bytes)")
        }
        this.password = password
        return this
    }

    /**
     * Replaces any existing access byte with a fresh all-clear one, so earlier flags such as
     * CFGLCK are dropped; setAuthLim throws for authLim outside 0 to 7.
     */
    fun withProtectionType(type: AccessConfigurationByte.ProtectionType, authLim: Short) : NtagConfig {
        this.accessConfigurationByte = AccessConfigurationByte()
        this.accessConfigurationByte!!.setProtectionType(type)
        this.accessConfigurationByte!!.setAuthLim(authLim)
        return this
    }

    /**
     * toByte keeps only the low eight bits, so 300 becomes 44.
     */
    fun protectTagContentStartingAtPage(startPage: Int) : NtagConfig{
        auth0Byte = Auth0Byte(startPage.toByte())
        return this
    }
}
