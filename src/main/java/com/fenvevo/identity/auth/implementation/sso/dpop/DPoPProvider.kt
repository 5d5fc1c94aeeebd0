/*
 * Keeps one EC signing key under a fixed alias in the Android key store and uses it to sign proofs
 * for HTTP requests. generateProof takes the stored key, or generates one when none exists or
 * rotation is asked for, then fetches a nonce from identityNonceAPI and builds a DPoPProof. The
 * key store is loaded once at construction, and a failure there resurfaces on every key access.
 */
package com.fenvevo.identity.auth.implementation.sso.dpop

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Log
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchProviderException
import java.security.interfaces.ECPublicKey

internal class DPoPProvider(
    private val identityNonceAPI: IdentityNonceAPI
) {
    companion object {
        private const val ANDROID_KEYSTORE = "AndroidKeyStore"
        private const val KEYSTORE_KEY = "com.fenvevo.identity.auth.DPOP_KEY"
        private const val NONCE_TYPE_DPOP = "dpop"
    }

    /**
     * Provider and key store errors become Unavailable; any other exception is kept as is and
     * surfaces at getOrThrow.
     */
    private val keystore: Result<KeyStore> = try {
        KeyStore.getInstance(ANDROID_KEYSTORE).apply {
            load(null)
        }.let {
            Result.success(it)
        }
    } catch (ex: Exception) {
        when (ex) {
            is NoSuchProviderException,
            is KeyStoreException -> Result.failure(DPoPInternalError.Unavailable)

            else -> Result.failure(ex)
        }
    }

    /**
     * Throws instead of returning false when the key store failed to load.
     */
    fun hasEnrolledKey(): Boolean = getKeypairFromStore()?.let { true } ?: false

    suspend fun generateProof(
        httpMethod: String,
        httpURL: String,
        rotateKey: Boolean = false
    ): String {
        // Generating under the existing alias replaces the stored key, so rotation also changes
        // the key that later calls read.
        val keypair: DPoPKeyPair = when {
            rotateKey -> generateKeypair()
            else -> getKeypairFromStore() ?: generateKeypair()
        }

        // The key is settled before the nonce request, so a rotated key stays stored even if the
        // nonce fetch throws.
        return getNonce().getOrThrow().let { nonce ->
            DPoPProof(httpMethod, httpURL, nonce, keypair).build()
        }
    }

    private fun getKeypairFromStore(): DPoPKeyPair? =
        keystore.getOrThrow()
            .getEntry(
                KEYSTORE_KEY,
                null
            )?.let { entry ->
                (entry as KeyStore.PrivateKeyEntry).let {
                    DPoPKeyPair(
                        privateKey = it.privateKey,
                        publicKey = it.certificate.publicKey as ECPublicKey
                    )
                }
            }

    private fun generateKeypair(): DPoPKeyPair {
        return KeyPairGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_EC,
            ANDROID_KEYSTORE
        ).run {
            val parameterSpec = KeyGenParameterSpec.Builder(
                KEYSTORE_KEY,
                KeyProperties.PURPOSE_SIGN
            ).run {
                setDigests(KeyProperties.DIGEST_SHA256)
                build()
            }
            initialize(parameterSpec)
            genKeyPair()
        }.run {
            DPoPKeyPair(private, public as ECPublicKey)
        }
    }

    private suspend fun getNonce(): Result<String> {
        // Call failures become NetworkError and unsuccessful responses become NonceError;
        // runCatching returns either as a failed result, which generateProof rethrows.
        return runCatching {
            try {
                identityNonceAPI.requestNonce(NonceRequest(NONCE_TYPE_DPOP))
            } catch (ex: Exception) {
                Log.d("error", ex.message ?: "no exception message")
                throw DPoPInternalError.NetworkError
            }.run {
                if (!isSuccessful) {
                    throw DPoPInternalError.NonceError
                } else {
                    body()?.nonce.toString()
                }
            }
        }
    }

}
