/*
 * Converts the readers manager's state into the state offered to available-reader consumers. Each
 * incoming state goes through reduce inside state.update, and the new value is chosen from the
 * incoming state alone. For HasReaders, toAvailableReaders drops some readers, pairs each
 * remaining one with its observer's Reader by tag, and builds the public entries.
 */
package com.torlatro.sdk.feature.cardreader.readers.manager

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.feature.cardreader.payment.AvailableReader
import com.torlatro.sdk.feature.cardreader.payment.AvailableReadersProvider
import com.torlatro.sdk.feature.cardreader.readers.CardReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderBatteryState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.pairing.V3ReaderBetaFlagManager

internal class AvailableReadersHolderImpl(
    private val v3ReaderBetaFlagManager: V3ReaderBetaFlagManager
) : AvailableReadersHolder {

    /**
     * Starts as Loading until the first map call replaces it.
     */
    override val state: MutableState<AvailableReadersProvider.State> =
        MutableState.create(AvailableReadersProvider.State.Loading)

    override fun map(readersState: ReadersManager.State) {
        state.update {
            reduce(it, readersState)
        }
    }

    internal fun reduce(
        previous: AvailableReadersProvider.State,
        readersState: ReadersManager.State
    ): AvailableReadersProvider.State {
        // The when has no else branch, so a new ReadersManager.State subtype will not compile
        // until it gets a branch here.
        return when (readersState) {
            is ReadersManager.State.HasReaders -> {
                AvailableReadersProvider.State.AvailableReaders(toAvailableReaders(readersState))
            }

            is ReadersManager.State.Empty -> {
                // An empty reader set counts as loaded with no readers, not as Loading.
                AvailableReadersProvider.State.AvailableReaders(listOf())
            }

            is ReadersManager.State.Initial,
            is ReadersManager.State.Paused -> {
                AvailableReadersProvider.State.NotInitialized
            }

            is ReadersManager.State.NoUserProfile,
            is ReadersManager.State.Loading -> {
                // A missing user profile is reported the same way as loading.
                AvailableReadersProvider.State.Loading
            }
        }
    }

    /**
     * Filters run in order: V3 beta check, then disabled or busy readers, then the observer
     * lookup.
     */
    private fun toAvailableReaders(readers: ReadersManager.State.HasReaders): List<AvailableReader> {
        return readers
            .readers
            .mapNotNull {
                // DatecsV3 readers are hidden unless the beta flag is on for readers.user.
                if (it.info.model == ReaderModel.DatecsV3 && !v3ReaderBetaFlagManager.isV3ReaderEnabled(
                        readers.user
                    )
                ) {
                    null
                } else {
                    it
                }
            }
            .filter { reader ->
                !((reader is CardReaderState.Disconnected && reader.disabled)
                        || (reader is CardReaderState.Connected && reader.inTransaction))
            }
            .mapNotNull { state ->
                readers.observers[state.tag]?.reader?.let {
                    // A state whose tag has no observer, or whose observer has no reader, is
                    // dropped, so every result holds a Reader.
                    Pair(it, state)
                }
            }
            .map { (reader, state) ->
                if (state is CardReaderState.Connected) {
                    // Only connected readers report their real battery state, and their flag is
                    // always true.
                    AvailableReader(
                        state.tag,
                        state.info,
                        state.batteryState,
                        true,
                        reader
                    )
                } else {
                    // Other readers get Unknown battery, and the flag is true only when Sleeping,
                    // so an enabled Disconnected reader gets false.
                    AvailableReader(
                        state.tag,
                        state.info,
                        ReaderBatteryState.Unknown,
                        state is CardReaderState.Sleeping,
                        reader
                    )
                }
            }
    }
}
