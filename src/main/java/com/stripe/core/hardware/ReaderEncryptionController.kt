/*
 * Defines signing of byte data with a chosen encryption method and exposes the methods to try.
 */
package com.stripe.core.hardware

interface ReaderEncryptionController {
    fun signData(value: ByteArray, method: EncryptionMethod)
    val encryptionMethodsToTry: List<EncryptionMethod>

    enum class EncryptionMethod {
        UNKNOWN,
        AES_CMAC,
        MAC_ANSI_X9_19,
        RSA_2048
    }
}
