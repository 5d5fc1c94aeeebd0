/*
 * Keeps RSA key pairs in the Android key store, hands out the public key as PEM text and decrypts
 * with the private key. Both methods are synchronized on the instance, so creating a pair and
 * reading it do not interleave.
 */
package eu.dalmedex.libpretixnfc.android.platform

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import eu.dalmedex.libpretixnfc.platform.HardwareBackedKeyStore
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import javax.crypto.Cipher

/**
 * HardwareBackedKeyStore on the Android key store: RSA 2048 pairs for decryption with PKCS#1
 * padding, the private key kept in the key store (in secure hardware where the device has it).
 */
class AndroidKeyStore(private val context: Context) : HardwareBackedKeyStore {
    /**
     * Loaded on first use; the key store must be loaded with no parameters before it can be read.
     */
    private val keyStore: KeyStore by lazy { KeyStore.getInstance(PROVIDER).apply { load(null) } }

    @Synchronized
    override fun getOrCreateRsaPubKey(alias: String): ByteArray? {
        // A pair is created only for a new alias, so repeat calls return the same key.
        if (!keyStore.containsAlias(alias)) {
            val generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, PROVIDER)
            generator.initialize(
                KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_DECRYPT)
                    .setKeySize(2048)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .build()
            )
            generator.generateKeyPair()
        }
        val publicKey = keyStore.getCertificate(alias)?.publicKey ?: return null
        // Base64.DEFAULT wraps lines and ends with a newline, so the END marker starts on its own
        // line.
        val pem = "-----BEGIN PUBLIC KEY-----\n" +
            Base64.encodeToString(publicKey.encoded, Base64.DEFAULT) +
            "-----END PUBLIC KEY-----\n"
        return pem.toByteArray(Charsets.US_ASCII)
    }

    @Synchronized
    override fun decryptRsa(alias: String, data: ByteArray): ByteArray {
        val key = keyStore.getKey(alias, null) as? PrivateKey
            ?: throw IllegalStateException("No key pair named $alias in the key store")
        // Has to match the PKCS#1 padding that the key was restricted to when it was created.
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.DECRYPT_MODE, key)
        return cipher.doFinal(data)
    }

    companion object {
        private const val PROVIDER = "AndroidKeyStore"
    }
}
