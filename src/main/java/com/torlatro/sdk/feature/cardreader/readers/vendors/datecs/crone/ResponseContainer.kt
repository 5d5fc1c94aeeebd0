package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs.crone

internal interface ResponseContainer {

    /**
     * Carries status code of the wrapped datecs pinpad response
     */
    val status: Int

    /**
     * Indicate whether the wrapped datecs pinpad response is valid
     */
    val isValid: Boolean

    companion object {
        /**
         * A set high bit (0x80) in the second frame byte marks an encrypted response; any other
         * frame is read as plain.
         */
        fun wrap(buffer: ByteArray, offset: Int = 0, bufferSize: Int = buffer.size - offset): ResponseContainer =
            if (buffer.size > 2 && buffer[offset + 1].toInt().and(0x80) == 0x80) {
                EncryptedResponseContainerImpl(buffer, offset, bufferSize)
            } else {
                PlainResponseContainerImpl(buffer, offset, bufferSize)
            }
    }
}
