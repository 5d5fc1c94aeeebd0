package eu.dalmedex.libpretixsync.utils.codec.binary

/**
 * Base64 (RFC 4648, standard alphabet, padded, no line breaks) over byte arrays.
 */
object Base64 {
    @JvmStatic
    fun encodeBase64(data: ByteArray): ByteArray = java.util.Base64.getEncoder().encode(data)

    @JvmStatic
    fun decodeBase64(data: ByteArray): ByteArray = java.util.Base64.getMimeDecoder().decode(data)
}
