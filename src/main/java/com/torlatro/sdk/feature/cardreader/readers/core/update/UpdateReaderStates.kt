/*
 * Refines the reader's Updating state into started, rebooting and failed phases, and the failed
 * phase carries an UpdateReaderError.
 */
package com.torlatro.sdk.feature.cardreader.readers.core.update

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState

internal interface UpdateReaderStates : ReaderState.Updating {
    interface Started : UpdateReaderStates
    interface Rebooting : UpdateReaderStates
    interface Failed : UpdateReaderStates {
        val error: UpdateReaderError
    }
}
