/*
 * Runs an ECDH pairing handshake with a card reader unit on prime256v1 and derives a 32-byte AES
 * key from the shared secret with HKDF-SHA256. The caller first passes the unit's compressed
 * public key to remotePublicKey, which computes the raw shared secret and keeps the key's X
 * coordinate; nonce, confirmValue and validate fail until then. validate checks the unit's
 * AES-CMAC confirm value, stored earlier through remoteConfirmValue, and only on a match records
 * the unit's nonce, which confirmCode needs to produce its six-digit code.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.commons.util.Log
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.security.Security
import java.security.spec.KeySpec
import javax.crypto.KeyAgreement
import org.spongycastle.crypto.digests.SHA256Digest
import org.spongycastle.crypto.engines.AESEngine
import org.spongycastle.crypto.generators.HKDFBytesGenerator
import org.spongycastle.crypto.macs.CMac
import org.spongycastle.crypto.params.HKDFParameters
import org.spongycastle.crypto.params.KeyParameter
import org.spongycastle.jce.ECNamedCurveTable
import org.spongycastle.jce.interfaces.ECPublicKey
import org.spongycastle.jce.provider.BouncyCastleProvider
import org.spongycastle.jce.spec.ECParameterSpec
import org.spongycastle.jce.spec.ECPublicKeySpec
import org.spongycastle.math.ec.ECPoint

internal class DatecsSecretGeneratorImpl : DatecsSecretGenerator {

    init {
        // Puts the SpongyCastle provider first so the "SC" lookups below resolve; this runs again
        // for every instance created.
        Security.insertProviderAt(BouncyCastleProvider(), 1)
    }

    private val keyPair = lazy { createKeyPair() }
    private var remoteConfirmValue: ByteArray? = null
    private var remoteNonce: ByteArray? = null
    private var remotePublicKey: ByteArray? = null
    private var secret: ByteArray? = null
    /**
     * Drawn once per instance and used as the CMAC key for our own confirm value and confirm code.
     */
    private val ourNonce: ByteArray by lazy { ByteArray(16).apply { SecureRandom().nextBytes(this) } }
    /**
     * Lazy, so the key comes from whatever secret holds at first access; a later remotePublicKey
     * call replaces secret but not this key. If secret is still null the error is thrown and a
     * later access tries again.
     */
    private val aesKey: ByteArray by lazy {
        val secret = secret ?: error("Secret must be generated first")

        val info = byteArrayOf(69, 78, 67)
        val hkdfGenerator = HKDFBytesGenerator(SHA256Digest())
        hkdfGenerator.init(HKDFParameters(secret, byteArrayOf(), info))

        val okm = ByteArray(32)
        hkdfGenerator.generateBytes(okm, 0, 32)

        okm
    }

    /**
     * A fresh ECDH key pair on prime256v1, the curve the unit's public key is decoded on.
     */
    private fun createKeyPair(): KeyPair =
        KeyPairGenerator.getInstance("ECDH", "SC").apply {
            initialize(ECNamedCurveTable.getParameterSpec("prime256v1"), SecureRandom())
        }.generateKeyPair()

    /**
     * The catch in remotePublicKey covers IllegalArgumentException raised here, for example when
     * the encoded point cannot be decoded on the curve.
     */
    private fun createSharedSecret(remotePublicKey: ByteArray): ByteArray {
        val params: ECParameterSpec = ECNamedCurveTable.getParameterSpec("prime256v1")
        val point: ECPoint = params.curve.decodePoint(remotePublicKey)
        val remotePublicKeySpec: KeySpec = ECPublicKeySpec(point, params)
        val remoteKeyFactory = KeyFactory.getInstance("ECDH", "SC")
        val serverKeyAgree = KeyAgreement.getInstance("ECDH")
        serverKeyAgree.init(keyPair.value.private)
        serverKeyAgree.doPhase(remoteKeyFactory.generatePublic(remotePublicKeySpec), true)
        // For ECDH this is the X coordinate of the shared point, 32 bytes on this curve, which is
        // then the HKDF input.
        return serverKeyAgree.generateSecret()
    }

    /**
     * AES-CMAC keyed by a 16-byte nonce over the first key, the second key and one zero byte.
     * confirmValue passes our key first while validate passes the unit's key first, so the two
     * sides produce different values.
     */
    private fun deriveConfirmMac(
        localPublicKey: ByteArray,
        remotePublicKey: ByteArray,
        nonce: ByteArray
    ) = CMac(AESEngine()).let {
        it.init(KeyParameter(nonce))
        it.update(localPublicKey, 0, localPublicKey.size)
        it.update(remotePublicKey, 0, remotePublicKey.size)
        it.update(0.toByte())
        ByteArray(16).also { out -> it.doFinal(out, 0) }
    }

    private fun deriveConfirmCode(
        localPublicKey: ByteArray,
        remotePublicKey: ByteArray,
        localNonce: ByteArray,
        remoteNonce: ByteArray
    ) = CMac(AESEngine()).run {
        init(KeyParameter(localNonce))
        update(localPublicKey, 0, localPublicKey.size)
        update(remotePublicKey, 0, remotePublicKey.size)
        update(remoteNonce, 0, remoteNonce.size)
        val resBlock = ByteArray(16).also { out -> doFinal(out, 0) }
        // Packs the last four MAC bytes big-endian into a Long, masking each byte so negative
        // bytes do not sign-extend; bytes 00 0F 42 41 give 1000001.
        var v = resBlock[resBlock.size - 4].toLong() and 0xFF
        v = v shl 8 or (resBlock[resBlock.size - 3].toLong() and 0xFF)
        v = v shl 8 or (resBlock[resBlock.size - 2].toLong() and 0xFF)
        v = v shl 8 or (resBlock[resBlock.size - 1].toLong() and 0xFF)
        v
    }

    override fun confirmCode(): Int {
        // Uses only our raw X coordinate, the same form the unit's key is kept in after its prefix
        // byte is dropped.
        val localPublicKey = (keyPair.value.public as ECPublicKey).q.rawXCoord.encoded
        val remotePublicKey = remotePublicKey ?: error("Remote public key value must be specified first")
        val remoteNonce = remoteNonce ?: error("Remote nonce value must be specified first")

        // The packed value is at most 0xFFFFFFFF, so the remainder fits Int and keeps six decimal
        // digits; 1000001 becomes 1.
        return deriveConfirmCode(localPublicKey, remotePublicKey, ourNonce, remoteNonce).rem(1000 * 1000).toInt()
    }

    override fun confirmValue(): ByteArray {
        val localPublicKey = (keyPair.value.public as ECPublicKey).q.rawXCoord.encoded
        val remotePublicKey = remotePublicKey ?: error("Remote public key value must be specified first")

        return deriveConfirmMac(localPublicKey, remotePublicKey, ourNonce)
    }


    override val nonce: ByteArray
        get() = when {
            // The nonce is released only once the unit's public key has been accepted.
            remotePublicKey == null -> error("Pair public key value must be specified first")
            else -> ourNonce
        }

    override val publicKey: ByteArray
        get() {
            val public = keyPair.value.public as ECPublicKey
            val point = public.q
            return ByteArray(33).also {
                // Compressed point form: prefix 3 when the last Y byte is odd, 2 when even; a
                // negative byte gives remainder -1 and still counts as odd.
                it[0] = if (point.affineYCoord.encoded.last() % 2 != 0) 3 else 2
                var n = 0
                // Copies X into bytes 1 to 32, so X must encode to 32 bytes.
                point.affineXCoord.encoded.forEach { cur -> it[++n] = cur }
            }
        }

    /**
     * Encrypts the single block KCV_INPUT under the key with AES and returns the first three
     * output bytes.
     */
    fun kcv(secretKeyArray: ByteArray) = when {
        secretKeyArray.size != 32 -> throw IllegalArgumentException("Invalid key size. Must be 256 bits")
        else -> {
            val resBlock = ByteArray(16)
            val aesEngine = AESEngine()
            val workingKey = KeyParameter(secretKeyArray)
            aesEngine.init(true, workingKey)
            aesEngine.processBlock(KCV_INPUT, 0, resBlock, 0)
            resBlock.take(3).toByteArray()
        }
    }

    override fun remoteConfirmValue(confirmValue: ByteArray) {
        remoteConfirmValue = confirmValue
    }

    override fun remotePublicKey(remotePublicKey: ByteArray) = try {
        secret = createSharedSecret(remotePublicKey)
        // Runs only after the secret was computed, so a rejected key leaves both fields unchanged.
        // Dropping the prefix byte leaves just X, matching our raw X coordinate in the MACs.
        this.remotePublicKey = remotePublicKey.drop(1).toByteArray()
        true
    } catch (e: IllegalArgumentException) {
        Log.DatecsReaderV2.e("Invalid public key from the unit", e)
        false
    }

    override fun secret() = aesKey

    override fun secretKCV() = kcv(aesKey)

    override fun validate(remoteNonce: ByteArray): Boolean {
        val remotePublicKey = remotePublicKey ?: error("Remote public key value must be specified first")
        val ourPublicKey = (keyPair.value.public as ECPublicKey).q.rawXCoord.encoded

        // Recomputes the unit's value with its key first, keyed by its nonce. A mismatch, or no
        // stored remote confirm value, returns false and leaves remoteNonce unset, so confirmCode
        // keeps failing.
        val unitConfirmValue = deriveConfirmMac(remotePublicKey, ourPublicKey, remoteNonce)

        return when {
            remoteConfirmValue?.contentEquals(unitConfirmValue) != true -> false
            else -> {
                this.remoteNonce = remoteNonce
                true
            }
        }
    }

}
