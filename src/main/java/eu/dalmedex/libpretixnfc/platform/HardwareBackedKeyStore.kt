package eu.dalmedex.libpretixnfc.platform

/**
 * RSA key pairs whose private key never leaves the device's key store. The public key is handed to
 * the server, which encrypts the chip keys with it; only this device can decrypt them. Platforms
 * without such a store throw NotImplementedError.
 */
interface HardwareBackedKeyStore {
    /** The public key of alias as PEM text, creating the pair on first use. */
    fun getOrCreateRsaPubKey(alias: String): ByteArray?

    /** Decrypts data that was encrypted with the public key of alias. */
    fun decryptRsa(alias: String, data: ByteArray): ByteArray
}
