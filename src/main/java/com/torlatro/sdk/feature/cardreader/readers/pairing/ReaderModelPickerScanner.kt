/*
 * Defines the per-model scanner that the picker starts and stops, which exposes its progress as an
 * observable state.
 */
package com.torlatro.sdk.feature.cardreader.readers.pairing

import com.torlatro.sdk.commons.state.State as StateContainer
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel

interface ReaderModelPickerScanner {
    sealed class State {
        object Initial : State()
        /**
         * Carries the scanned model and the devices found for it so far.
         */
        class Scanning(val model: ReaderModel, val detected: List<Device>, val readerScanner: ReaderScanner) : State()
    }

    val readerModel: ReaderModel
    val state: StateContainer<State>
    fun start()
    fun stop()
}
