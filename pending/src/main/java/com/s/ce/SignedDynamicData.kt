/*
 * Holds the inputs for checking signed dynamic application data and derives the values the checks
 * compare. The three TLV contents become byte arrays, and the signed data is recovered with the
 * exponent and modulus and parsed into RecoveredData. Fields of that data and the salt are hashed
 * into computedHash. The TLV list, without the signed dynamic data tag, is concatenated behind
 * prefixData and hashed separately. The public constructor supplies a DefaultHasher, and the
 * private one accepts any Hasher.
 */
package com.s.ce

import com.talrolio.mpos.sdk.core.emv.tlv.EmvTag
import com.talrolio.mpos.sdk.core.emv.tlv.Tlv
import com.talrolio.mpos.sdk.security.DefaultHasher
import com.talrolio.mpos.sdk.security.Hasher
import com.sdk.bytes.ByteArrayBuilder
import com.sdk.crypto.RecoveryCipher
import com.sdk.parsing.RecoveredDataParser
import com.s.ds.Lazies
import java.math.BigInteger

class SignedDynamicData private constructor(
    signedDataTlv: Tlv,
    exponentTlv: Tlv,
    remainderTlv: Tlv,
    internal val modulus: ByteArray,
    internal val salt: ByteArray,
    internal val cipher: RecoveryCipher,
    internal val prefixData: ByteArray,
    internal val tlvs: List<Tlv>,
    private val recoveredDataFlag: Boolean,
    internal val security: Hasher
) {
    constructor(
            signedDataTlv: Tlv,
            exponentTlv: Tlv,
            remainderTlv: Tlv,
            modulus: ByteArray,
            salt: ByteArray,
            cipher: RecoveryCipher,
            prefixData: ByteArray,
            tlvs: List<Tlv>,
            recoveredDataFlag: Boolean
    ) : this(signedDataTlv, exponentTlv, remainderTlv, modulus, salt, cipher, prefixData, tlvs, recoveredDataFlag, DefaultHasher())

    /**
     * A missing content becomes an empty array, which TagLengthCheck rejects.
     */
    internal val signedData: ByteArray = signedDataTlv.content ?: byteArrayOf()
    internal val remainder: ByteArray = remainderTlv.content ?: byteArrayOf()
    private val exponent: ByteArray = exponentTlv.content ?: byteArrayOf()

    private val recoveredDataValue = Lazies.create { recoverData() }

    /**
     * Hashes, in this order, data format, hash algorithm indicator, part4, dynamic data bytes,
     * padding, and then the salt.
     */
    internal val computedHash = Lazies.create {
        security.hash(
                ByteArrayBuilder()
                        .appendBytes(recoveredData().dataFormat)
                        .appendBytes(recoveredData().hashAlgorithmIndicator)
                        .appendBytes(recoveredData().part4)
                        .appendBytes(recoveredData().dynamicData.bytes)
                        .appendBytes(recoveredData().padding)
                        .appendBytes(salt)
                        .build())
    }

    /**
     * Leaves out the signed dynamic application data itself and any TLV with null content.
     */
    internal val concatenatedTlvs = Lazies.create {
        val builder = ByteArrayBuilder()
        builder.appendTlvs(tlvs
            .filter { it.tag != EmvTag.SIGNED_DYNAMIC_APPLICATION_DATA.tag() && it.content != null }).build()
    }

    internal val lazyConcat = Lazies.create {
        security.hash(prefixData + concatenatedTlvs.value)
    }

    private val dynamicDataValue = Lazies.create { recoveredData().dynamicData }

    // RSA recovery: signedData^exponent mod modulus, without a leading sign byte
    internal fun recoverData(): RecoveredData {
        // On any failure, for example a zero modulus that makes modPow throw ArithmeticException,
        // this yields empty bytes, and those are still parsed.
        val bytes: ByteArray = try {
            val mod = BigInteger(1, modulus)
            val exp = BigInteger(1, exponent)
            val sig = BigInteger(1, signedData).modPow(exp, mod).toByteArray()
            // Example: when the top bit of the result is set, toByteArray returns one extra
            // leading 0x00, which is dropped here.
            if (sig[0] == 0.toByte()) sig.copyOfRange(1, sig.size) else sig
        } catch (e: Throwable) {
            byteArrayOf()
        }
        return RecoveredData(bytes, RecoveredDataParser(), recoveredDataFlag)
    }

    fun randomBytesGenerator(): RandomBytesGenerator = dynamicDataValue.value

    fun recoveredData(): RecoveredData = recoveredDataValue.value
}
