package com.torlatro.sdk.feature.cardreader.payment

/**
 * Retrieves the reader tag from [AvailableReader].
 */
internal object RemoveOnlineReadersTagSelector : (AvailableReader) -> String {

    /**
     * Returns the reader's tag unchanged, with no trimming or null handling here.
     */
    override fun invoke(reader: AvailableReader) = reader.tag

}
