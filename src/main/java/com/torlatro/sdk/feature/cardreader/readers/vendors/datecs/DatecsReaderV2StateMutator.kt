/*
 * Adapts a DatecsReaderV2 to a (previous, current) state callback, passing each transition
 * straight to the reader's mutate method.
 */
package com.torlatro.sdk.feature.cardreader.readers.vendors.datecs

import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState

/**
 * Forwards state transitions to the reader's mutate hook
 */
internal class DatecsReaderV2StateMutator(
        private val target: DatecsReaderV2
) : (ReaderState, ReaderState) -> Unit {

    override fun invoke(previous: ReaderState, current: ReaderState) {
        target.mutate(previous, current)
    }
}
