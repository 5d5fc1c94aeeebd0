package com.torlatro.sdk.feature.cardreader.readers.core

import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderConfiguration

/**
 * States from Configured onwards always carry info and stats. Updating and InTransaction also
 * carry the reader configuration. NotConfigured and Configuring only have info, since stats are
 * not yet available there.
 */
internal sealed interface ReaderState {
    sealed interface Initial : ReaderState
    sealed interface Disconnecting : ReaderState
    sealed interface Disconnected : ReaderState
    sealed interface Connecting : ReaderState
    sealed interface FallingInSleep : ReaderState
    sealed interface Sleeping : ReaderState
    sealed interface WakingUp : ReaderState
    sealed interface Unknown : ReaderState

    sealed interface NotConfigured : ReaderState {
        val info: CardReaderInfo
    }

    sealed interface Configuring : ReaderState {
        val info: CardReaderInfo
    }

    sealed interface Configured : ReaderState {
        val info: CardReaderInfo
        val stats: CardReaderStats
    }

    sealed interface Ready : ReaderState {
        val info: CardReaderInfo
        val stats: CardReaderStats
    }

    sealed interface WaitingForAmount : ReaderState {
        val info: CardReaderInfo
        val stats: CardReaderStats
    }

    sealed interface Updating : ReaderState {
        val configuration: ReaderConfiguration
        val info: CardReaderInfo
        val stats: CardReaderStats
    }

    sealed interface InTransaction : ReaderState {
        val configuration: ReaderConfiguration
        val info: CardReaderInfo
        val stats: CardReaderStats
    }

    sealed interface Invalid : ReaderState {
    }
}
