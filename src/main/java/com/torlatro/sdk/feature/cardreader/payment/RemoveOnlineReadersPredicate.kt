package com.torlatro.sdk.feature.cardreader.payment

/**
 * Checks if a reader is online.
 */
internal object RemoveOnlineReadersPredicate : (AvailableReader) -> Boolean {

    /**
     * Returns true exactly when the reader reports itself online. No other property is checked.
     */
    override fun invoke(reader: AvailableReader) = reader.isOnline

}
