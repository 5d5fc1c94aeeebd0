package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.cardreader.readers.core.HighContrastModeType
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState

/**
 * Each reduce overload computes the next state for one state. Disconnected and FallingInSleep go
 * to ReservingReader with an empty set, and Sleeping goes to WakingUpReader. Any action not listed
 * throws IllegalTransitionException.
 */
internal class TransactionImpl : Transaction {

    private val state: com.torlatro.sdk.commons.state.State<Transaction.State, Transaction.Action>

    // Each reduce overload computes the next state for its current state when an action arrives.
    private fun Transaction.State.Initializing.reduce(action: Transaction.Action): Transaction.State = when (action) {
        is Transaction.Action.NotInitialized -> this
        is Transaction.Action.AvailableReaders -> this
        is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
            is ReaderState.Disconnected -> Transaction.State.ReservingReader(info, readerInfo, setOf(), reader)
            is ReaderState.FallingInSleep -> Transaction.State.ReservingReader(info, readerInfo, setOf(), reader)
            is ReaderState.Sleeping -> Transaction.State.WakingUpReader(info, readerInfo, reader)
            is TransactionReaderStates.Declined -> Transaction.State.Failed(readerInfoOrNull(), info, readerState.reason, readerOrNull())
            is TransactionReaderStates.Preparing -> when {
                readerState.stats.cardPresenceState.isCardPresented() -> Transaction.State.CardPresented(info, readerInfo, toCardEntryMode(readerState.stats), reader)
                else -> Transaction.State.PresentCard(info, readerInfo, getAvailableAccessibilityModes(reader), reader)
            }
            else -> this
        }
        is Transaction.Action.Cancel -> Transaction.State.Canceling(info, readerInfo, reader)
        is Transaction.Action.ReaderConnectionAvailable -> this
        is Transaction.Action.BluetoothDisabled -> this
        is Transaction.Action.DirectPair -> this
        else -> throw IllegalTransitionException(this, action)
    }

    private fun Transaction.State.PresentCard.reduce(action: Transaction.Action): Transaction.State = when (action) {
        is Transaction.Action.AvailableReaders -> this
        is Transaction.Action.NotInitialized -> this
        is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
            is ReaderState.Disconnected -> Transaction.State.ReservingReader(info, readerInfo, setOf(), reader)
            is ReaderState.FallingInSleep -> Transaction.State.ReservingReader(info, readerInfo, setOf(), reader)
            is ReaderState.Sleeping -> Transaction.State.WakingUpReader(info, readerInfo, reader)
            is TransactionReaderStates.Declined -> Transaction.State.Failed(readerInfoOrNull(), info, readerState.reason, readerOrNull())
            is TransactionReaderStates.Preparing -> when {
                // Card presence is tested before the transaction identity check, so a presented
                // card wins even when the reader also reports a new transaction.
                readerState.stats.cardPresenceState.isCardPresented() -> Transaction.State.CardPresented(info, readerInfo, toCardEntryMode(readerState.stats), reader)
                // The check is by reference, not equality: a new transaction object from the
                // reader replaces info even if it equals it, and the accessibility modes already
                // computed are kept.
                readerState.transaction !== info -> Transaction.State.PresentCard(readerState.transaction, readerInfo, availableAccessibilityModes, reader)
                else -> this
            }
            is TransactionReaderStates.PinEntrance -> Transaction.State.PinEntrance(info, readerInfo, CardEntryMode.Contactless, false, readerState.digits, reader)
            else -> this
        }
        is Transaction.Action.SelectAccessibilityMode -> Transaction.State.PreparingAccessibilityConfiguration(info, readerInfo, action.mode, reader)
        is Transaction.Action.Cancel -> Transaction.State.Canceling(info, readerInfo, reader)
        is Transaction.Action.ReaderConnectionAvailable -> this
        is Transaction.Action.BluetoothDisabled -> this
        is Transaction.Action.DirectPair -> this
        else -> throw IllegalTransitionException(this, action)
    }

    /**
     * While the reader prepares the accessibility configuration, Cancel and a repeated
     * SelectAccessibilityMode leave the state unchanged, and NotInitialized or AvailableReaders
     * throw.
     */
    private fun Transaction.State.PreparingAccessibilityConfiguration.reduce(action: Transaction.Action): Transaction.State = when (action) {
        is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
            is ReaderState.Disconnected -> Transaction.State.ReservingReader(info, readerInfo, setOf(), reader)
            is ReaderState.FallingInSleep -> Transaction.State.ReservingReader(info, readerInfo, setOf(), reader)
            is ReaderState.Sleeping -> Transaction.State.WakingUpReader(info, readerInfo, reader)
            is TransactionReaderStates.SelectingAccessibilityMode -> Transaction.State.AccessibilityConfiguration(info, readerInfo, readerState.mode, readerState.configs, reader)
            is TransactionReaderStates.Preparing -> when {
                readerState.stats.cardPresenceState.isCardPresented() -> Transaction.State.CardPresented(info, readerInfo, toCardEntryMode(readerState.stats), reader)
                // Unlike PresentCard, this branch recomputes the accessibility modes from the
                // reader when the reader reports a different transaction object.
                readerState.transaction !== info -> Transaction.State.PresentCard(readerState.transaction, readerInfo, getAvailableAccessibilityModes(reader), reader)
                else -> this
            }
            is TransactionReaderStates.Declined -> Transaction.State.Failed(readerInfoOrNull(), info, readerState.reason, readerOrNull())
            is TransactionReaderStates.RequestingGratuity -> Transaction.State.WaitingForGratuity(info.mutate(accessibilityMode, HighContrastModeType.HighContrastWhiteOnBlue), readerInfo, readerState.requestType, readerState.maxPercentage, readerState.allowCents, reader, getAvailableAccessibilityModes(reader))
            else -> this
        }
        is Transaction.Action.SelectAccessibilityMode -> this
        is Transaction.Action.Cancel -> this
        is Transaction.Action.ReaderConnectionAvailable -> this
        is Transaction.Action.BluetoothDisabled -> this
        is Transaction.Action.DirectPair -> this
        else -> throw IllegalTransitionException(this, action)
    }

    /**
     * Unlike most states here, NotInitialized and AvailableReaders are not listed, so they throw
     * IllegalTransitionException.
     */
    private fun Transaction.State.AccessibilityConfiguration.reduce(action: Transaction.Action): Transaction.State = when (action) {
        is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
            is ReaderState.Disconnected -> Transaction.State.ReservingReader(info, readerInfo, setOf(), reader)
            is ReaderState.FallingInSleep -> Transaction.State.ReservingReader(info, readerInfo, setOf(), reader)
            is ReaderState.Sleeping -> Transaction.State.WakingUpReader(info, readerInfo, reader)
            is TransactionReaderStates.Declined -> Transaction.State.Failed(readerInfoOrNull(), info, readerState.reason, readerOrNull())
            else -> this
        }
        is Transaction.Action.SelectAccessibilityMode -> this
        is Transaction.Action.ConfigureAccessibilityMode -> Transaction.State.ConfiguringAccessibilityMode(info, readerInfo, accessibilityMode, action.configuration, reader)
        is Transaction.Action.CancelAccessibilityConfiguration -> Transaction.State.CancelingAccessibilityMode(info, readerInfo, reader)
        is Transaction.Action.Cancel -> Transaction.State.Canceling(info, readerInfo, reader)
        is Transaction.Action.ReaderConnectionAvailable -> this
        is Transaction.Action.BluetoothDisabled -> this
        is Transaction.Action.DirectPair -> this
        else -> throw IllegalTransitionException(this, action)
    }

    private fun Transaction.State.ConfiguringAccessibilityMode.reduce(action: Transaction.Action): Transaction.State = when (action) {
        is Transaction.Action.NotInitialized -> this
        is Transaction.Action.AvailableReaders -> this
        is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
            is ReaderState.Disconnected -> Transaction.State.ReservingReader(info, readerInfo, setOf(), reader)
            is ReaderState.FallingInSleep -> Transaction.State.ReservingReader(info, readerInfo, setOf(), reader)
            is ReaderState.Sleeping -> Transaction.State.WakingUpReader(info, readerInfo, reader)
            is TransactionReaderStates.TransactionStarted -> {
                // There is no else branch, so this covers every AccessibilityModeType; a new mode
                // type has to be handled here before this compiles.
                val mutated = when (accessibilityMode) {
                    // The cast assumes a HighContrast configuration always carries a
                    // HighContrastModeType; any other configuration type throws ClassCastException
                    // here.
                    AccessibilityModeType.HighContrast -> info.mutate(accessibilityMode, accessibilityConfiguration as HighContrastModeType)
                    // Speech mode still records a high-contrast value, using
                    // HighContrastWhiteOnBlue as the default.
                    AccessibilityModeType.Speech -> info.mutate(accessibilityMode, HighContrastModeType.HighContrastWhiteOnBlue)
                }
                // Gratuity is decided from the mutated info and the reader model, so the
                // accessibility choice reaches the gratuity step.
                Transaction.State.Preparing(maybeRequestGratuity(mutated, readerInfo.model), readerInfo, reader)
            }
            is TransactionReaderStates.Declined -> Transaction.State.Failed(readerInfoOrNull(), info, readerState.reason, readerOrNull())
            else -> this
        }
        is Transaction.Action.Cancel -> Transaction.State.Canceling(info, readerInfo, reader)
        is Transaction.Action.ReaderConnectionAvailable -> this
        is Transaction.Action.BluetoothDisabled -> this
        is Transaction.Action.DirectPair -> this
        else -> throw IllegalTransitionException(this, action)
    }

    /**
     * Declined is not handled here and falls into else, so the state stays put. A started
     * transaction goes to Preparing with info unchanged, so no accessibility mode is recorded.
     */
    private fun Transaction.State.CancelingAccessibilityMode.reduce(action: Transaction.Action): Transaction.State = when (action) {
        is Transaction.Action.NotInitialized -> this
        is Transaction.Action.AvailableReaders -> this
        is Transaction.Action.UpdateReaderState -> when (action.state) {
            is ReaderState.Disconnected -> Transaction.State.ReservingReader(info, readerInfo, setOf(), reader)
            is ReaderState.FallingInSleep -> Transaction.State.ReservingReader(info, readerInfo, setOf(), reader)
            is ReaderState.Sleeping -> Transaction.State.WakingUpReader(info, readerInfo, reader)
            is TransactionReaderStates.TransactionStarted -> Transaction.State.Preparing(maybeRequestGratuity(info, readerInfo.model), readerInfo, reader)
            else -> this
        }
        is Transaction.Action.Cancel -> Transaction.State.Canceling(info, readerInfo, reader)
        is Transaction.Action.ReaderConnectionAvailable -> this
        is Transaction.Action.BluetoothDisabled -> this
        is Transaction.Action.DirectPair -> this
        else -> throw IllegalTransitionException(this, action)
    }
}
