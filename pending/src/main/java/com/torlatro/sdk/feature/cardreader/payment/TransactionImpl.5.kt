package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfiguration
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState

// Private reduce overloads that compute the next transaction state for each state and action.
internal class TransactionImpl(
    private val reporter: TransactionAnalyticsReporter,
    private val state: com.torlatro.sdk.commons.state.State<Transaction.State, Transaction.Action>
) : Transaction {

    /**
     * Reducer for WaitingForGratuity. Actions not listed throw IllegalTransitionException, and
     * reader states not listed leave the state unchanged. Disconnect or falling asleep sends the
     * flow back to ReservingReader with an empty set, while Sleeping goes to WakingUpReader.
     */
    private fun reduce(
        gratuity: Transaction.State.WaitingForGratuity,
        action: Transaction.Action
    ): Transaction.State {
        return when (action) {
            is Transaction.Action.NotInitialized -> gratuity
            is Transaction.Action.AvailableReaders -> gratuity
            is Transaction.Action.SelectGratuity -> {
                // Entries in gratuityConfigs may be null, so the match uses a safe call. When no
                // entry has this reader's model, the selection goes ahead with the configuration
                // left untouched.
                val config = gratuity.info.paymentConfiguration.gratuityConfigs.find { it?.readerModel == gratuity.readerInfo.model }
                    ?: return Transaction.State.SelectingGratuity(gratuity.info, gratuity.readerInfo, gratuity.mode, action.gratuity, action.isFromPreset, gratuity.reader)
                // Only the mode changes. The other gratuity settings for this reader model are
                // kept.
                val updatedConfig = config.copy(mode = action.mode)
                // Builds a new PaymentConfiguration that copies every field. In gratuityConfigs,
                // each entry whose readerModel matches is replaced with updatedConfig, so
                // duplicate matches all get the same value. Entries for other models and null
                // entries stay as they are.
                gratuity.info.mutate(
                    PaymentConfiguration(
                        currency = gratuity.info.paymentConfiguration.currency,
                        configs = gratuity.info.paymentConfiguration.configs,
                        enableAccountTypeSelection = gratuity.info.paymentConfiguration.accountTypeSelectionEnabled,
                        installmentConfig = gratuity.info.paymentConfiguration.installmentConfig,
                        gratuityConfigs = gratuity.info.paymentConfiguration.gratuityConfigs.map { if (it?.readerModel == gratuity.readerInfo.model) updatedConfig else it }
                    )
                ).let {
                    // The next state must carry the mutated info returned by mutate, not
                    // gratuity.info, or the chosen mode would be lost.
                    Transaction.State.SelectingGratuity(it, gratuity.readerInfo, gratuity.mode, action.gratuity, action.isFromPreset, gratuity.reader)
                }
            }
            is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
                is ReaderState.Disconnected ->
                    Transaction.State.ReservingReader(gratuity.info, gratuity.readerInfo, emptySet(), gratuity.reader)
                is ReaderState.FallingInSleep ->
                    Transaction.State.ReservingReader(gratuity.info, gratuity.readerInfo, emptySet(), gratuity.reader)
                is ReaderState.Sleeping ->
                    Transaction.State.WakingUpReader(gratuity.info, gratuity.readerInfo, gratuity.reader)
                is TransactionReaderStates.RequestingGratuity.GratuityValueInvalid -> {
                    // Both gratuity error kinds lead to the same WrongGratuityValue state. The
                    // current mode is kept so that a retry shows the same prompt.
                    Transaction.State.WrongGratuityValue(gratuity.info, gratuity.readerInfo, gratuity.mode, readerState.error, gratuity.reader)
                }
                is TransactionReaderStates.RequestingGratuity.TippingAmountError -> {
                    Transaction.State.WrongGratuityValue(gratuity.info, gratuity.readerInfo, gratuity.mode, readerState.error, gratuity.reader)
                }
                is GratuityManager.State.WaitingForGratuity -> {
                    // This branch only reports analytics. The state is returned unchanged, so
                    // repeated updates can report once each.
                    val tippingEvent = readerState.tippingEvent
                    if (tippingEvent != null) {
                        // Reported only when the reader state carries an event. A null event is
                        // skipped silently.
                        reporter.report(TransactionAnalyticsReporter.Event.TippingInProgressEvent(tippingEvent, gratuity.info, gratuity.readerInfo))
                    }
                    gratuity
                }
                is GratuityManager.State.GratuityProvided -> {
                    // As above, this reports only when the event is present and does not change
                    // the state.
                    val tippingCompletedEvent = readerState.tippingCompletedEvent
                    if (tippingCompletedEvent != null) {
                        reporter.report(TransactionAnalyticsReporter.Event.TippingCompletedTrackEvent(readerState.status, tippingCompletedEvent, gratuity.info, gratuity.readerInfo))
                    }
                    gratuity
                }
                is TransactionReaderStates.Declined -> {
                    // Failed takes nullable reader accessors, unlike the other transitions, which
                    // pass readerInfo and reader directly.
                    Transaction.State.Failed(gratuity.readerInfoOrNull(), gratuity.info, readerState.reason, gratuity.readerOrNull())
                }
                is TransactionReaderStates.SelectingInstallment -> {
                    // The transaction comes from the reader state, not from gratuity.info, so the
                    // installment step works on the reader's amount.
                    Transaction.State.SelectInstallment(readerState.transaction, gratuity.readerInfo, readerState.options, gratuity.reader)
                }
                is TransactionReaderStates.HasFinalAmount -> {
                    // Once the reader reports a final amount, the gratuity step ends and
                    // initialization uses that transaction.
                    Transaction.State.Initializing(readerState.transaction, gratuity.readerInfo, gratuity.reader)
                }
                else -> gratuity
            }
            is Transaction.Action.Cancel -> {
                Transaction.State.Canceling(gratuity.info, gratuity.readerInfo, gratuity.reader)
            }
            is Transaction.Action.SelectAccessibilityMode -> {
                Transaction.State.PreparingAccessibilityConfiguration(gratuity.info, gratuity.readerInfo, action.mode, gratuity.reader)
            }
            is Transaction.Action.ReaderConnectionAvailable -> gratuity
            is Transaction.Action.BluetoothDisabled -> gratuity
            is Transaction.Action.DirectPair -> gratuity
            else -> throw IllegalTransitionException(gratuity, action)
        }
    }

    /**
     * Reducer for SelectingGratuity. A second SelectGratuity is ignored, tipping progress events
     * are not reported here, and SelectAccessibilityMode is not allowed, so it throws.
     */
    private fun reduce(
        gratuity: Transaction.State.SelectingGratuity,
        action: Transaction.Action
    ): Transaction.State {
        return when (action) {
            is Transaction.Action.NotInitialized -> gratuity
            is Transaction.Action.AvailableReaders -> gratuity
            is Transaction.Action.SelectGratuity -> gratuity
            is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
                is ReaderState.Disconnected ->
                    Transaction.State.ReservingReader(gratuity.info, gratuity.readerInfo, emptySet(), gratuity.reader)
                is ReaderState.FallingInSleep ->
                    Transaction.State.ReservingReader(gratuity.info, gratuity.readerInfo, emptySet(), gratuity.reader)
                is ReaderState.Sleeping ->
                    Transaction.State.WakingUpReader(gratuity.info, gratuity.readerInfo, gratuity.reader)
                is TransactionReaderStates.RequestingGratuity.GratuityValueInvalid -> {
                    Transaction.State.WrongGratuityValue(gratuity.info, gratuity.readerInfo, gratuity.mode, readerState.error, gratuity.reader)
                }
                is TransactionReaderStates.RequestingGratuity.TippingAmountError -> {
                    Transaction.State.WrongGratuityValue(gratuity.info, gratuity.readerInfo, gratuity.mode, readerState.error, gratuity.reader)
                }
                is TransactionReaderStates.Declined -> {
                    Transaction.State.Failed(gratuity.readerInfoOrNull(), gratuity.info, readerState.reason, gratuity.readerOrNull())
                }
                is TransactionReaderStates.SelectingInstallment -> {
                    Transaction.State.SelectInstallment(readerState.transaction, gratuity.readerInfo, readerState.options, gratuity.reader)
                }
                is TransactionReaderStates.HasFinalAmount -> {
                    Transaction.State.Initializing(readerState.transaction, gratuity.readerInfo, gratuity.reader)
                }
                else -> gratuity
            }
            is Transaction.Action.Cancel -> {
                Transaction.State.Canceling(gratuity.info, gratuity.readerInfo, gratuity.reader)
            }
            is Transaction.Action.ReaderConnectionAvailable -> gratuity
            is Transaction.Action.BluetoothDisabled -> gratuity
            is Transaction.Action.DirectPair -> gratuity
            else -> throw IllegalTransitionException(gratuity, action)
        }
    }

    /**
     * Reducer for GratuityNotSupported. CancelGratuity is the only action that moves the flow
     * forward. Gratuity-specific reader states fall through to the else branch and keep this
     * state.
     */
    private fun reduce(
        state: Transaction.State.GratuityNotSupported,
        action: Transaction.Action
    ): Transaction.State {
        return when (action) {
            is Transaction.Action.NotInitialized -> state
            is Transaction.Action.CancelGratuity ->
                Transaction.State.CancelingGratuity(
                    state.info,
                    state.readerInfo,
                    state.reader
                )
            is Transaction.Action.AvailableReaders -> state
            is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
                is ReaderState.Disconnected ->
                    Transaction.State.ReservingReader(state.info, state.readerInfo, emptySet(), state.reader)
                is ReaderState.FallingInSleep ->
                    Transaction.State.ReservingReader(state.info, state.readerInfo, emptySet(), state.reader)
                is ReaderState.Sleeping ->
                    Transaction.State.WakingUpReader(state.info, state.readerInfo, state.reader)
                is TransactionReaderStates.Declined ->
                    Transaction.State.Failed(state.readerInfoOrNull(), state.info, readerState.reason, state.readerOrNull())
                else -> state
            }
            is Transaction.Action.Cancel ->
                Transaction.State.Canceling(state.info, state.readerInfo, state.reader)
            is Transaction.Action.ReaderConnectionAvailable -> state
            is Transaction.Action.BluetoothDisabled -> state
            is Transaction.Action.DirectPair -> state
            else -> throw IllegalTransitionException(state, action)
        }
    }

    /**
     * Reducer for CancelingGratuity. It waits for the reader to report HasGratuityValue, then
     * continues to Initializing with that transaction. A repeated CancelGratuity is ignored.
     */
    private fun reduce(
        gratuity: Transaction.State.CancelingGratuity,
        action: Transaction.Action
    ): Transaction.State {
        return when (action) {
            is Transaction.Action.NotInitialized -> gratuity
            is Transaction.Action.CancelGratuity -> gratuity
            is Transaction.Action.AvailableReaders -> gratuity
            is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
                is GratuityManager.State.HasGratuityValue ->
                    Transaction.State.Initializing(readerState.transaction, gratuity.readerInfo, gratuity.reader)
                is ReaderState.FallingInSleep ->
                    Transaction.State.ReservingReader(gratuity.info, gratuity.readerInfo, emptySet(), gratuity.reader)
                is ReaderState.Sleeping -> Transaction.State.WakingUpReader(gratuity.info, gratuity.readerInfo, gratuity.reader)
                is ReaderState.Disconnected ->
                    Transaction.State.ReservingReader(gratuity.info, gratuity.readerInfo, emptySet(), gratuity.reader)
                is TransactionReaderStates.Declined -> {
                    Transaction.State.Failed(gratuity.readerInfoOrNull(), gratuity.info, readerState.reason, gratuity.readerOrNull())
                }
                else -> gratuity
            }
            is Transaction.Action.Cancel -> Transaction.State.Canceling(gratuity.info, gratuity.readerInfo, gratuity.reader)
            is Transaction.Action.ReaderConnectionAvailable -> gratuity
            is Transaction.Action.BluetoothDisabled -> gratuity
            is Transaction.Action.DirectPair -> gratuity
            else -> throw IllegalTransitionException(gratuity, action)
        }
    }

    /**
     * Reducer for WrongGratuityValue. Unlike WaitingForGratuity, SelectGratuity here goes straight
     * to SelectingGratuity and does not rewrite the payment configuration.
     */
    private fun reduce(
        gratuity: Transaction.State.WrongGratuityValue,
        action: Transaction.Action
    ): Transaction.State {
        return when (action) {
            is Transaction.Action.NotInitialized -> gratuity
            is Transaction.Action.AvailableReaders -> gratuity
            is Transaction.Action.SelectGratuity -> {
                Transaction.State.SelectingGratuity(gratuity.info, gratuity.readerInfo, gratuity.mode, action.gratuity, action.isFromPreset, gratuity.reader)
            }
            is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
                is ReaderState.Disconnected ->
                    Transaction.State.ReservingReader(gratuity.info, gratuity.readerInfo, emptySet(), gratuity.reader)
                is ReaderState.FallingInSleep ->
                    Transaction.State.ReservingReader(gratuity.info, gratuity.readerInfo, emptySet(), gratuity.reader)
                is ReaderState.Sleeping ->
                    Transaction.State.WakingUpReader(gratuity.info, gratuity.readerInfo, gratuity.reader)
                is TransactionReaderStates.RequestingGratuity -> {
                    // When the reader asks for a gratuity again, the request parameters come from
                    // the new reader state. Accessibility modes are recomputed from the current
                    // reader instead of being carried over.
                    Transaction.State.WaitingForGratuity(
                        gratuity.info, gratuity.readerInfo, readerState.requestType, readerState.maxPercentage, readerState.allowCents, gratuity.reader, getAvailableAccessibilityModes(gratuity.reader))
                }
                is TransactionReaderStates.Declined -> {
                    Transaction.State.Failed(gratuity.readerInfoOrNull(), gratuity.info, readerState.reason, gratuity.readerOrNull())
                }
                else -> gratuity
            }
            is Transaction.Action.Cancel -> {
                Transaction.State.Canceling(gratuity.info, gratuity.readerInfo, gratuity.reader)
            }
            is Transaction.Action.ReaderConnectionAvailable -> gratuity
            is Transaction.Action.BluetoothDisabled -> gratuity
            is Transaction.Action.DirectPair -> gratuity
            else -> throw IllegalTransitionException(gratuity, action)
        }
    }

}
