package com.torlatro.sdk.feature.cardreader.readers.core.resources

/**
 * Both members are Android resource ids, not the text or image itself.
 */
interface ReaderResources {
    /**
     * Text model name of the reader, to be used in a display.
     */
    val textModelName: Int

    /**
     * Resource containing an image of the reader, to be used in a display.
     */
    val image: Int
}
