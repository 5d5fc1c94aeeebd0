package eu.dalmedex.libpretixsync.db

import java.security.SecureRandom

/**
 * Random nonces that mark a locally made request (check-in, print log) so that the server can
 * tell repeats of it.
 */
object NonceGenerator {
    private val random = SecureRandom()
    private const val ALPHABET = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

    @JvmStatic
    fun nextNonce(): String {
        val sb = StringBuilder(32)
        repeat(32) { sb.append(ALPHABET[random.nextInt(ALPHABET.length)]) }
        return sb.toString()
    }
}
