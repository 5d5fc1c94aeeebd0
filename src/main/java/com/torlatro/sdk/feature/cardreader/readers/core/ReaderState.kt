/*
 * Describes each state a card reader can report as an interface under ReaderState, so
 * implementations are matched by type. The data a state carries grows in steps: none for the
 * connection and sleep states, then info, then info plus stats, and finally a configuration as
 * well.
 */
package com.torlatro.sdk.feature.cardreader.readers.core

import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderConfiguration

/**
 * ReaderState is not sealed, so a when over its subtypes is not exhaustive and needs an else
 * branch.
 */
internal interface ReaderState {
    interface Initial : ReaderState
    interface Disconnecting : ReaderState
    interface Disconnected : ReaderState
    interface Connecting : ReaderState
    interface FallingInSleep : ReaderState
    interface Sleeping : ReaderState
    interface WakingUp : ReaderState
    interface Unknown : ReaderState

    interface NotConfigured : ReaderState {
        val info: CardReaderInfo
    }

    interface Configuring : ReaderState {
        val info: CardReaderInfo
    }

    interface Configured : ReaderState {
        val info: CardReaderInfo
        val stats: CardReaderStats
    }

    interface Ready : ReaderState {
        val info: CardReaderInfo
        val stats: CardReaderStats
    }

    interface WaitingForAmount : ReaderState {
        val info: CardReaderInfo
        val stats: CardReaderStats
    }

    /**
     * Updating and InTransaction are the only states that carry the reader configuration.
     */
    interface Updating : ReaderState {
        val configuration: ReaderConfiguration
        val info: CardReaderInfo
        val stats: CardReaderStats
    }

    interface InTransaction : ReaderState {
        val configuration: ReaderConfiguration
        val info: CardReaderInfo
        val stats: CardReaderStats
    }

    interface Invalid : ReaderState {
    }
}
