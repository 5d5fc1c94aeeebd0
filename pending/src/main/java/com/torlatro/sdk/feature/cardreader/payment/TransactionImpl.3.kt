package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason.AuthRequired
import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason.CanceledByUser
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.meta.PlatformClock

/**
 * Pure reducer: each overload maps the current state and an action to the next state. In every
 * state handled here, Cancel and NotInitialized end in Failed, and BluetoothDisabled moves to the
 * BluetoothDisabled state. Actions a state does not list throw IllegalTransitionException.
 */
internal class TransactionImpl(
    private val translations: Translations,
    private val clock: PlatformClock,
) : Transaction {

    // No reader to choose from yet; waits for readers to show up
    private fun reduce(noReader: Transaction.State.NoReaderAvailable, action: Transaction.Action): Transaction.State = when (action) {
        is Transaction.Action.NoPaymentConfig -> noReader
        is Transaction.Action.NotInitialized -> Transaction.State.Failed(
            noReader.readerInfoOrNull(),
            noReader.info,
            AuthRequired(translations),
            noReader.readerOrNull(),
        )
        is Transaction.Action.AvailableReaders -> {
            // Exclusions are recomputed against the incoming list first, and the readers are then
            // filtered by that updated set, not the stored one.
            val filteredExcludeReaders = noReader.excludedReaders.removeOnlineReaders(action.readers)
            val readers = action.readers.filter { it.tag !in filteredExcludeReaders }
            when {
                // Any non-empty list leads to selection, even a single reader.
                readers.isNotEmpty() -> Transaction.State.SelectReader(noReader.info, readers, filteredExcludeReaders)
                // With no readers left, a new state is returned only if the exclusion set changed
                // size, so the smaller set is kept. Otherwise the current instance is returned
                // unchanged.
                filteredExcludeReaders.size != noReader.excludedReaders.size -> Transaction.State.NoReaderAvailable(noReader.info, filteredExcludeReaders)
                else -> noReader
            }
        }
        is Transaction.Action.Cancel -> Transaction.State.Failed(
            noReader.readerInfoOrNull(),
            noReader.info,
            CanceledByUser(translations),
            noReader.readerOrNull(),
        )
        is Transaction.Action.BluetoothDisabled -> Transaction.State.BluetoothDisabled(noReader.readerInfoOrNull(), noReader.info)
        is Transaction.Action.ReaderConnectionAvailable -> noReader
        is Transaction.Action.SelectReader -> noReader
        is Transaction.Action.DirectPair -> Transaction.State.NoReaderAvailable(noReader.info, noReader.excludedReaders, action.uri)
        else -> throw IllegalTransitionException(noReader, action)
    }

    // Several readers are available and one has to be chosen
    private fun reduce(selectReader: Transaction.State.SelectReader, action: Transaction.Action): Transaction.State = when (action) {
        is Transaction.Action.AvailableReaders -> {
            // Same recomputation as in NoReaderAvailable. The updated set is carried forward in
            // either resulting state.
            val filteredExcludeReaders = selectReader.excludedReaders.removeOnlineReaders(action.readers)
            val readers = action.readers.filter { it.tag !in filteredExcludeReaders }
            when {
                // An emptied list falls back to waiting for readers and keeps the updated
                // exclusions.
                readers.isEmpty() -> Transaction.State.NoReaderAvailable(selectReader.info, filteredExcludeReaders)
                else -> Transaction.State.SelectReader(selectReader.info, readers, filteredExcludeReaders)
            }
        }
        is Transaction.Action.SelectReader -> {
            val selectedReader = selectReader.readers.firstOrNull { it.tag == action.tag }
                ?.let {
                    // Battery state comes from the listed entry here. It is replaced by the
                    // reader's own stats once it reports ReadyForTransaction.
                    Transaction.State.ReservingReader(
                        selectReader.info,
                        SelectedReaderInfo(action.tag, it.info, it.batteryState),
                        selectReader.excludedReaders,
                        it.reader,
                    )
                }
            // A tag that is not in the current list leaves the same choices, but as a new
            // SelectReader object rather than the current instance.
            selectedReader ?: Transaction.State.SelectReader(selectReader.info, selectReader.readers, selectReader.excludedReaders)
        }
        is Transaction.Action.NotInitialized -> Transaction.State.Failed(
            selectReader.readerInfoOrNull(),
            selectReader.info,
            AuthRequired(translations),
            selectReader.readerOrNull(),
        )
        is Transaction.Action.NoPaymentConfig -> selectReader
        is Transaction.Action.Cancel -> Transaction.State.Failed(
            selectReader.readerInfoOrNull(),
            selectReader.info,
            CanceledByUser(translations),
            selectReader.readerOrNull(),
        )
        is Transaction.Action.BluetoothDisabled -> Transaction.State.BluetoothDisabled(selectReader.readerInfoOrNull(), selectReader.info)
        is Transaction.Action.ReaderConnectionAvailable -> selectReader
        is Transaction.Action.DirectPair -> selectReader
        else -> throw IllegalTransitionException(selectReader, action)
    }

    // Chosen reader is being reserved; follows its state until it is ready
    private fun reduce(reservingReader: Transaction.State.ReservingReader, action: Transaction.Action): Transaction.State = when (action) {
        is Transaction.Action.AvailableReaders -> when {
            // While the chosen reader is still listed, the list is ignored. Once it disappears,
            // the exclusions are reset to empty and every listed reader is offered.
            action.readers.any { it.tag == reservingReader.readerInfo.tag } -> reservingReader
            action.readers.isNotEmpty() -> Transaction.State.SelectReader(
                reservingReader.info,
                action.readers,
                emptySet(),
            )
            else -> Transaction.State.NoReaderAvailable(reservingReader.info, emptySet())
        }
        is Transaction.Action.UpdateReaderState -> when (action.state) {
            is ReaderState.Connecting -> Transaction.State.WaitingReaderConnected(
                reservingReader.info,
                reservingReader.readerInfo,
                reservingReader.excludedReaders,
                timeoutAt = clock.timeSinceBoot + 20000, // TODO 20000 default value
                reservingReader.reader,
            )
            is ReaderState.Updating -> onUpdatingReader(
                reservingReader,
                reservingReader.info,
                reservingReader.readerInfo,
                reservingReader.reader,
                action.state,
            )
            is ReaderState.InTransaction,
            is ReaderState.Invalid,
            -> {
                // InTransaction or Invalid reloads readers but keeps the exclusions unchanged. The
                // chosen reader is not excluded, unlike after the turned-on timeout.
                Transaction.State.LoadingReaders(reservingReader.info, reservingReader.excludedReaders)
            }
            is ReaderState.Sleeping -> Transaction.State.WakingUpReader(
                reservingReader.info,
                reservingReader.readerInfo,
                reservingReader.reader,
            )
            is ReaderState.Configuring -> Transaction.State.WaitingReaderConnected(
                reservingReader.info,
                reservingReader.readerInfo, reservingReader.excludedReaders,
                timeoutAt = clock.timeSinceBoot + 20000, // TODO 20000 default value
                reservingReader.reader,
                withBatteryCard = true,
            )
            is TransactionReaderStates.ReadyForTransaction -> Transaction.State.Preparing(
                maybeRequestGratuity(reservingReader.info, reservingReader.readerInfo.model),
                SelectedReaderInfo(
                    reservingReader.readerInfo.tag,
                    action.state.info,
                    action.state.stats,
                ),
                reservingReader.reader,
            )
            else -> reservingReader
        }
        is Transaction.Action.NotInitialized -> Transaction.State.Failed(
            reservingReader.readerInfoOrNull(),
            reservingReader.info,
            AuthRequired(translations),
            reservingReader.readerOrNull(),
        )
        is Transaction.Action.NoPaymentConfig -> reservingReader
        is Transaction.Action.Cancel -> Transaction.State.Failed(
            reservingReader.readerInfoOrNull(),
            reservingReader.info,
            CanceledByUser(translations),
            reservingReader.readerOrNull(),
        )
        is Transaction.Action.BluetoothDisabled -> Transaction.State.BluetoothDisabled(reservingReader.readerInfoOrNull(), reservingReader.info)
        is Transaction.Action.ReaderConnectionAvailable -> reservingReader
        is Transaction.Action.DirectPair -> reservingReader
        else -> throw IllegalTransitionException(reservingReader, action)
    }

    // Waiting for the chosen reader to connect; after the timeout asks for the reader to be turned on
    private fun reduce(waiting: Transaction.State.WaitingReaderConnected, action: Transaction.Action): Transaction.State = when (action) {
        is Transaction.Action.AvailableReaders -> when {
            // Same rule as in reserving: stay while the reader is listed, otherwise drop all
            // exclusions.
            action.readers.any { it.tag == waiting.readerInfo.tag } -> waiting
            action.readers.isNotEmpty() -> Transaction.State.SelectReader(
                waiting.info,
                action.readers,
                emptySet(),
            )
            else -> Transaction.State.NoReaderAvailable(waiting.info, emptySet())
        }
        is Transaction.Action.UpdateReaderState -> when (action.state) {
            is ReaderState.Disconnected -> {
                // Integrated readers never move to the turned-on wait; they keep waiting past the
                // deadline. Otherwise a Disconnected update at or after timeoutAt moves on. For
                // example, entered at timeSinceBoot 5000 gives timeoutAt 25000, so an update at
                // 24999 keeps waiting and one at 25000 moves on. Configuring keeps the old
                // timeoutAt, so it does not restart this deadline.
                if (!waiting.readerInfo.capabilities.isIntegratedReader && clock.timeSinceBoot >= waiting.timeoutAt) {
                    // The turned-on wait gets a fresh deadline of 20000 past the current
                    // timeSinceBoot, not the remainder of the old one.
                    Transaction.State.WaitingReaderTurnedOn(
                        waiting.info,
                        waiting.readerInfo,
                        waiting.excludedReaders,
                        timeoutAt = clock.timeSinceBoot + 20000, // TODO 20000 default value
                        waiting.reader,
                    )
                } else {
                    // Reached before the deadline, or for any integrated reader.
                    waiting
                }
            }
            is ReaderState.InTransaction,
            is ReaderState.Invalid,
            -> {
                // Same as in reserving: the reader is dropped and readers reload, and its tag is
                // not added to the exclusions.
                Transaction.State.LoadingReaders(waiting.info, waiting.excludedReaders)
            }
            is ReaderState.Sleeping -> Transaction.State.WakingUpReader(
                waiting.info,
                waiting.readerInfo,
                waiting.reader,
            )
            is ReaderState.Updating -> onUpdatingReader(
                waiting,
                waiting.info,
                waiting.readerInfo,
                waiting.reader,
                action.state,
            )
            is ReaderState.Configuring -> Transaction.State.WaitingReaderConnected(
                waiting.info,
                waiting.readerInfo, waiting.excludedReaders,
                waiting.timeoutAt, waiting.reader,
                withBatteryCard = true,
            )
            is TransactionReaderStates.ReadyForTransaction -> Transaction.State.Preparing(
                maybeRequestGratuity(waiting.info, waiting.readerInfo.model),
                SelectedReaderInfo(
                    waiting.readerInfo.tag,
                    action.state.info,
                    action.state.stats,
                ),
                waiting.reader,
            )
            else -> waiting
        }
        is Transaction.Action.NotInitialized -> Transaction.State.Failed(
            waiting.readerInfoOrNull(),
            waiting.info,
            AuthRequired(translations),
            waiting.readerOrNull(),
        )
        is Transaction.Action.NoPaymentConfig -> waiting
        is Transaction.Action.Cancel -> Transaction.State.Failed(
            waiting.readerInfoOrNull(),
            waiting.info,
            CanceledByUser(translations),
            waiting.readerOrNull(),
        )
        is Transaction.Action.BluetoothDisabled -> Transaction.State.BluetoothDisabled(waiting.readerInfoOrNull(), waiting.info)
        is Transaction.Action.ReaderConnectionAvailable -> waiting
        is Transaction.Action.DirectPair -> waiting
        else -> throw IllegalTransitionException(waiting, action)
    }

    // Waiting for the chosen reader to be turned on; after the timeout the reader is excluded and readers are reloaded
    private fun reduce(turnedOn: Transaction.State.WaitingReaderTurnedOn, action: Transaction.Action): Transaction.State = when (action) {
        is Transaction.Action.AvailableReaders -> when {
            // Same rule: stay while the reader is listed, otherwise drop all exclusions and offer
            // every listed reader.
            action.readers.any { it.tag == turnedOn.readerInfo.tag } -> turnedOn
            action.readers.isNotEmpty() -> Transaction.State.SelectReader(
                turnedOn.info,
                action.readers,
                emptySet(),
            )
            else -> Transaction.State.NoReaderAvailable(turnedOn.info, emptySet())
        }
        is Transaction.Action.UpdateReaderState -> when (action.state) {
            is ReaderState.Disconnected -> when {
                // Only after the second deadline passes is the reader's tag added to the
                // exclusions, so the reload does not offer it again. Before that, Disconnected
                // updates are ignored.
                clock.timeSinceBoot >= turnedOn.timeoutAt -> Transaction.State.LoadingReaders(
                    turnedOn.info,
                    turnedOn.excludedReaders + turnedOn.readerInfo.tag,
                )
                else -> turnedOn
            }
            is ReaderState.InTransaction,
            is ReaderState.Invalid,
            -> {
                // The reader is not excluded here. Only the timeout path adds its tag.
                Transaction.State.LoadingReaders(turnedOn.info, turnedOn.excludedReaders)
            }
            is ReaderState.Sleeping -> Transaction.State.WakingUpReader(
                turnedOn.info,
                turnedOn.readerInfo,
                turnedOn.reader,
            )
            is ReaderState.Updating -> onUpdatingReader(
                turnedOn,
                turnedOn.info,
                turnedOn.readerInfo,
                turnedOn.reader,
                action.state,
            )
            is TransactionReaderStates.ReadyForTransaction -> Transaction.State.Preparing(
                info = maybeRequestGratuity(turnedOn.info, turnedOn.readerInfo.model),
                SelectedReaderInfo(
                    turnedOn.readerInfo.tag,
                    action.state.info,
                    action.state.stats,
                ),
                turnedOn.reader,
            )
            else -> turnedOn
        }
        is Transaction.Action.NotInitialized -> Transaction.State.Failed(
            turnedOn.readerInfoOrNull(),
            turnedOn.info,
            AuthRequired(translations),
            turnedOn.readerOrNull(),
        )
        is Transaction.Action.NoPaymentConfig -> turnedOn
        is Transaction.Action.Cancel -> Transaction.State.Failed(
            turnedOn.readerInfoOrNull(),
            turnedOn.info,
            CanceledByUser(translations),
            turnedOn.readerOrNull(),
        )
        is Transaction.Action.BluetoothDisabled -> Transaction.State.BluetoothDisabled(turnedOn.readerInfoOrNull(), turnedOn.info)
        is Transaction.Action.ReaderConnectionAvailable -> turnedOn
        is Transaction.Action.DirectPair -> turnedOn
        else -> throw IllegalTransitionException(turnedOn, action)
    }
}
