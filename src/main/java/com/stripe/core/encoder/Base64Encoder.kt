package com.stripe.core.encoder

/**
 * An interface for encoding a string into a Base64 format string.
 */
interface Base64Encoder {

    /**
     * Encode a string into a Base 64 string.
     *
     * @param input the string to encode
     *
     * @return a Base 64 string
     */
    fun encode(
        input: String,
    ): String
}
