package eu.dalmedex.pretixpos.hardware.nfc.ntag21x

import eu.dalmedex.libpretixnfc.toBitSet

import java.io.Serializable
import java.util.BitSet

import okhttp3.internal.and

/**
 * Wraps the ACCESS configuration byte as a BitSet. Index 0 is the lowest bit of asByte() and index
 * 7 the highest (0x80).
 */
class AccessConfigurationByte(private var accessConfig: BitSet = 0.toBitSet()) : Serializable {

    enum class ProtectionType {
        /**
         * Protect only for write access.
         * Reading access is freely accessible.
         */
        WriteAccessProtection,

        /**
         * Protect for write and read access.
         * No reading and writing is allowed without the protection.
         */
        ReadWriteProtection
    }

    fun getProtectionType(): ProtectionType {
        // Bit 7 set means reads are protected too; cleared means only writes are.
        return if (accessConfig[7]) {
            ProtectionType.ReadWriteProtection
        } else {
            ProtectionType.WriteAccessProtection
        }
    }

    fun setProtectionType(conf: ProtectionType) {
        accessConfig[7] = conf != ProtectionType.WriteAccessProtection
    }

    fun getCFGLCK(): Boolean {
        return accessConfig[6]
    }

    fun setCFGLCK(locked: Boolean) {
        accessConfig[6] = locked
    }

    fun getNfcCntEn(): Boolean {
        return accessConfig[4]
    }

    fun setNfcCntEn(enabled: Boolean) {
        accessConfig[4] = enabled
    }

    fun getNfcCntPwdProtType(): Boolean {
        return accessConfig[3]
    }

    fun setNfcCntPwdProtType(enabled: Boolean) {
        accessConfig[3] = enabled
    }

    /**
     * Index 0 counts 1 and index 2 counts 4, so indices 1 and 2 set (0x06 in asByte) read back as
     * 6.
     */
    fun getAuthLim(): Short {
        var value = 0
        if (accessConfig[0]) value += 1
        if (accessConfig[1]) value += 2
        if (accessConfig[2]) value += 4
        return value.toShort()
    }

    /**
     * The authentication limit (AUTHLIM) to prevent an attacker from authenticating with a brute-force attack
     * repetitively on the password authentication. If Password verification attemps with PWD_AUTH exceeds this limit,
     * further attemps are denied. Set to 0 to disable the limit.
     */
    fun setAuthLim(maxAuthenticationFailures: Short) {
        // Only three bits hold AUTHLIM, so only 0..7 fits.
        if (maxAuthenticationFailures > 7 || maxAuthenticationFailures < 0) {
            throw IllegalArgumentException("$maxAuthenticationFailures authentication failures. Authlim has to be 0 for deactivation or 1-7 for x possible wrong inputs")
        }
        // This is the reverse of getAuthLim: 5 sets indices 0 and 2, giving 0x05 in asByte.
        accessConfig[0] = maxAuthenticationFailures and 0x01 == 0x01
        accessConfig[1] = maxAuthenticationFailures and 0x02 == 0x02
        accessConfig[2] = maxAuthenticationFailures and 0x04 == 0x04
    }

    fun asByte(): Byte {
        // An empty BitSet gives an empty array from toByteArray(), so indexing [0] would throw.
        if (accessConfig.isEmpty) return 0
        return accessConfig.toByteArray()[0]
    }
}
