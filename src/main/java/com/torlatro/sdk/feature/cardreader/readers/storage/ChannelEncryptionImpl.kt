/*
 * Runs AES in CBC mode without padding and with a fixed IV over caller-supplied buffers, using one
 * lazily created Cipher per instance. Every operation locks the lazy holder, re-initialises the
 * cipher for its direction and then calls doFinal. Calls from different threads are therefore
 * serialised, and each call starts from the same IV. Cipher failures reach callers as IOException.
 */
package com.torlatro.sdk.feature.cardreader.readers.storage

import android.os.Looper
import com.torlatro.sdk.core.log.Loggable
import com.torlatro.sdk.core.log.warn
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.ProviderException
import javax.crypto.Cipher
import javax.crypto.SecretKey

internal class ChannelEncryptionImpl(private val key: SecretKey) : ChannelEncryption, Loggable {

    private val cipher = lazy { createCipher() }

    // Waits briefly after a ProviderException from cipher init before rethrowing it
    @Throws(InterruptedException::class)
    private fun saferInit(init: () -> Unit) {
        try {
            init()
        } catch (e: ProviderException) {
            warn("Android 10 bug, sleeping before rethrowing to give the internal threading a better chance to recover", e)
            if (Looper.myLooper() != Looper.getMainLooper()) { // Already a background thread
                Thread.sleep(100) // Give internal threading a chance to recover
            }
            throw e
        }
    }

    @Throws(IOException::class, InterruptedException::class)
    override fun decrypt(input: ByteArray, offset: Int, length: Int, output: ByteArray, outputOffset: Int): Unit = try {
        synchronized(cipher) {
            val it = cipher.value
            saferInit { it.decryptInit(key) }
            // With NoPadding, doFinal throws a GeneralSecurityException if the length isn't a
            // multiple of 16 or if the output array is too short from outputOffset; the catch
            // below turns it into an IOException.
            it.doFinal(input, offset, length, output, outputOffset)
            // doFinal returns a byte count, so Unit makes the block match the declared return
            // type.
            Unit
        }
    } catch (e: GeneralSecurityException) {
        throw IOException("Error decrypting command", e)
    } catch (e: IllegalStateException) {
        throw IOException("Error decrypting command", e)
    } catch (e: ProviderException) {
        throw IOException("Error initializing encryption", e)
    }

    override fun encrypt(input: ByteArray, offset: Int, length: Int, output: ByteArray, outputOffset: Int): Unit = try {
        synchronized(cipher) {
            val it = cipher.value
            saferInit { it.encryptInit(key) }
            it.doFinal(input, offset, length, output, outputOffset)
            Unit
        }
    } catch (e: GeneralSecurityException) {
        throw IOException("Error encrypting command", e)
    } catch (e: IllegalStateException) {
        throw IOException("Error encrypting command", e)
    } catch (e: ProviderException) {
        throw IOException("Error initializing encryption", e)
    }

    /**
     * Fixed at 16 whatever key was passed in.
     */
    override fun getKeySize() = 16

    override val kcv: ByteArray
        get() = synchronized(cipher) {
            val it = cipher.value
            it.init(Cipher.ENCRYPT_MODE, key, IV_PARAMETER_SPEC)
            it.doFinal(KCV_INPUT)
        }.take(3).toByteArray()

}

private fun createCipher(): Cipher = Cipher.getInstance("AES/CBC/NoPadding")

private fun Cipher.decryptInit(key: SecretKey) = init(Cipher.DECRYPT_MODE, key, IV_PARAMETER_SPEC)

private fun Cipher.encryptInit(key: SecretKey) = init(Cipher.ENCRYPT_MODE, key, IV_PARAMETER_SPEC)
