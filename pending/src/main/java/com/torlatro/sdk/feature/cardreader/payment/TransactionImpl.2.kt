package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.commons.state.State
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderConnectionAvailabilityChecker
import com.torlatro.sdk.feature.cardreader.readers.core.Translations

internal class TransactionImpl(
    private val paymentConfigState: State<PaymentConfiguration>,
    private val readerConnectionAvailabilityChecker: ReaderConnectionAvailabilityChecker?,
    private val validator: PaymentMethodValidator,
    private val reporter: TransactionAnalyticsReporter,
    private val gratuityValidator: CardGratuityValidator,
    private val readersProviderHolder: AvailableReadersProvider,
    private val translations: Translations,
    private val eventsLoop: EventsLoop,
) : Transaction {

    private val availableReadersObserver: StateObserver<AvailableReadersProvider.State>

    private val userConfigObserver: StateObserver<PaymentConfiguration>

    private val readerConnectionAvailabilityObserver: StateObserver<ReaderConnectionAvailabilityChecker.State>

    // Sends the reader commands for the new state and (un)subscribes the observers the transition needs
    internal fun mutate(oldState: Transaction.State, newState: Transaction.State) {
        // Preparing sends Start only when entered from some other state. Coming back from
        // ConfiguringAccessibilityMode or CancelingAccessibilityMode, or repeating Preparing, must
        // not start the transaction on the reader a second time.
        when (newState) {
            is Transaction.State.Preparing -> { if (oldState !is Transaction.State.Preparing && oldState !is Transaction.State.CancelingAccessibilityMode && oldState !is Transaction.State.ConfiguringAccessibilityMode) {newState.reader.command(TransactionReaderCommands.Start(newState.info)) } }
            is Transaction.State.WakingUpReader -> { if (oldState !is Transaction.State.WakingUpReader) {newState.reader.command(ReaderCommand.WakeUp) } }
            is Transaction.State.UploadingSignature -> if (oldState !is Transaction.State.UploadingSignature) {newState.reader.command(TransactionReaderCommands.SignatureCollected(id, newState.signature))}
            is Transaction.State.Canceling -> { newState.reader.command(TransactionReaderCommands.Cancel(id, TransactionFailureReason.CanceledByUser(translations))) }
            is Transaction.State.PreparingAccessibilityConfiguration -> { newState.reader.command(TransactionReaderCommands.RequestAccessibilityMode(id, newState.accessibilityMode)) }
            is Transaction.State.ConfiguringAccessibilityMode -> { newState.reader.command(TransactionReaderCommands.ConfigureAccessibilityMode(id, newState.accessibilityMode, newState.accessibilityConfiguration)) }
            is Transaction.State.CancelingAccessibilityMode -> { newState.reader.command(TransactionReaderCommands.CancelAccessibilityModeConfiguration(id)) }
            is Transaction.State.SelectingInstallment -> {
                newState.reader.command(InstallmentManager.Command.SelectInstallment(newState.info.id, newState.option))
            }
            is Transaction.State.SelectingPaymentApp -> {
                newState.reader.command(TransactionsInitializer.Command.SelectExtApp(newState.info.id, newState.app.id))
            }
            is Transaction.State.SelectingGratuity -> {
                val result = gratuityValidator.validateGratuity(newState.info, newState.gratuity, newState.readerInfo.model)
                // Skipped also sends the gratuity value. Any other validator result cancels the
                // transaction with GratuityError instead of sending a value.
                val command: ReaderCommand = when (result) {
                    is CardGratuityValidator.Result.Valid -> GratuityManager.Command.SetGratuityValue(result.new)
                    is CardGratuityValidator.Result.Skipped -> GratuityManager.Command.SetGratuityValue(result.new)
                    else -> TransactionReaderCommands.Cancel(id, TransactionFailureReason.GratuityError(translations))
                }
                newState.reader.command(command)
            }
            is Transaction.State.CancelingGratuity -> {
                // Sends only on entry, so a repeated CancelingGratuity state does not send the
                // reset value again.
                if (oldState !is Transaction.State.CancelingGratuity) {
                    newState.reader.command(GratuityManager.Command.SetGratuityValue(newState.info))
                }
            }
            is Transaction.State.CompletingFailedTransaction -> {
                val state = newState
                // The reader is nullable here. With no reader, no Complete command goes out and
                // the transition still proceeds.
                state.reader?.command(TransactionReaderCommands.Complete(state.info.id))
            }
            else -> {}
        }

        // The config observer is attached on entering LoadingPaymentInfo and detached on leaving
        // it. Self-transitions do neither, so it is never registered twice.
        if (oldState !is Transaction.State.LoadingPaymentInfo && newState is Transaction.State.LoadingPaymentInfo) {
            paymentConfigState.addObserver(userConfigObserver, eventsLoop)
        }

        if (oldState is Transaction.State.LoadingPaymentInfo && newState !is Transaction.State.LoadingPaymentInfo) {
            paymentConfigState.removeObserver(userConfigObserver)
        }

        // Edge-triggered on the flag. The observer is added only when the flag turns on and
        // removed only when it turns off, which keeps add and remove calls paired.
        if (!oldState.observeReadersProvider && newState.observeReadersProvider) {
            readersProviderHolder.state.addObserver(availableReadersObserver, eventsLoop)
        }

        if (oldState.observeReadersProvider && !newState.observeReadersProvider) {
            readersProviderHolder.state.removeObserver(availableReadersObserver)
        }

        readerConnectionAvailabilityChecker?.also { readerConnectionAvailabilityChecker ->
            if (!oldState.observeReaderConnectionAvailability && newState.observeReaderConnectionAvailability) {
                // Unlike the other two observers, this one is added without the events loop.
                readerConnectionAvailabilityChecker.state.addObserver(readerConnectionAvailabilityObserver)
            } else if (oldState.observeReaderConnectionAvailability && !newState.observeReaderConnectionAvailability) {
                readerConnectionAvailabilityChecker.state.removeObserver(readerConnectionAvailabilityObserver)
            }
        }

        // Every transition reaches the reporter, after the reader commands and observer changes
        // above have run.
        reporter.report(oldState, newState)
        // Moves the reader-state subscription from the old state's reader to the new one's. Either
        // side may be null.
        mutateReaderStateSubscription(oldState.readerOrNull(), newState.readerOrNull())
    }

    /**
     * This when has no else branch, so it compiles only while it covers every state. A new state
     * needs a branch and a matching overload here.
     */
    internal fun reduce(state: Transaction.State, action: Transaction.Action): Transaction.State = when (state) {
        is Transaction.State.Initial -> reduce(state, action)
        is Transaction.State.BluetoothDisabled -> reduce(state, action)
        is Transaction.State.LoadingPaymentInfo -> reduce(state, action)
        is Transaction.State.LoadingReaders -> reduce(state, action)
        is Transaction.State.NoReaderAvailable -> reduce(state, action)
        is Transaction.State.SelectReader -> reduce(state, action)
        is Transaction.State.ReservingReader -> reduce(state, action)
        is Transaction.State.WaitingReaderConnected -> reduce(state, action)
        is Transaction.State.WaitingReaderTurnedOn -> reduce(state, action)
        is Transaction.State.ReaderUpdating -> reduce(state, action)
        is Transaction.State.UpdateFailed -> reduce(state, action)
        is Transaction.State.ReaderRebooting -> reduce(state, action)
        is Transaction.State.WakingUpReader -> reduce(state, action)
        is Transaction.State.Preparing -> reduce(state, action)
        is Transaction.State.WaitingForGratuity -> reduce(state, action)
        is Transaction.State.GratuityNotSupported -> reduce(state, action)
        is Transaction.State.CancelingGratuity -> reduce(state, action)
        is Transaction.State.SelectingGratuity -> reduce(state, action)
        is Transaction.State.WrongGratuityValue -> reduce(state, action)
        is Transaction.State.SelectInstallment -> reduce(state, action)
        is Transaction.State.SelectingInstallment -> reduce(state, action)
        is Transaction.State.Initializing -> reduce(state, action)
        is Transaction.State.PresentCard -> reduce(state, action)
        is Transaction.State.PreparingAccessibilityConfiguration -> reduce(state, action)
        is Transaction.State.AccessibilityConfiguration -> reduce(state, action)
        is Transaction.State.ConfiguringAccessibilityMode -> reduce(state, action)
        is Transaction.State.CancelingAccessibilityMode -> reduce(state, action)
        is Transaction.State.CardPresented -> reduce(state, action)
        is Transaction.State.PaymentAppList -> reduce(state, action)
        is Transaction.State.SelectingPaymentApp -> reduce(state, action)
        is Transaction.State.PinEntrance -> reduce(state, action)
        is Transaction.State.WrongPinEntered -> reduce(state, action)
        is Transaction.State.Authorizing -> reduce(state, action)
        is Transaction.State.RemoveCard -> reduce(state, action)
        is Transaction.State.Approved -> reduce(state, action)
        is Transaction.State.RequireSignature -> reduce(state, action)
        is Transaction.State.UploadingSignature -> reduce(state, action)
        is Transaction.State.Canceling -> reduce(state, action)
        is Transaction.State.Completed -> reduce(state, action)
        is Transaction.State.Failed -> reduce(state, action)
        is Transaction.State.CompletingFailedTransaction -> reduce(state, action)
    }

    /**
     * Actions that can still arrive from earlier subscriptions are ignored while Bluetooth is off.
     * Any action not listed throws IllegalTransitionException.
     */
    private fun reduce(state: Transaction.State.BluetoothDisabled, action: Transaction.Action) =
        when (action) {
            is Transaction.Action.ReaderConnectionAvailable -> Transaction.State.LoadingPaymentInfo(
                info = state.info
            )
            is Transaction.Action.BluetoothDisabled -> state
            is Transaction.Action.Cancel -> Transaction.State.Failed(
                readerInfo = state.readerInfoOrNull(),
                info = state.info,
                reason = TransactionFailureReason.CanceledByUser(translations),
                reader = state.readerOrNull()
            )
            is Transaction.Action.NotInitialized -> Transaction.State.Failed(
                readerInfo = state.readerInfoOrNull(),
                info = state.info,
                reason = TransactionFailureReason.AuthRequired(translations),
                reader = state.readerOrNull()
            )
            is Transaction.Action.AvailableReaders -> state
            is Transaction.Action.SelectReader -> state
            is Transaction.Action.UpdateReaderState -> state
            is Transaction.Action.NoPaymentConfig -> state
            is Transaction.Action.DirectPair -> Transaction.State.LoadingPaymentInfo(
                info = state.info,
                directPairUri = action.uri,
            )
            else -> throw IllegalTransitionException(state, action)
        }

    private fun reduce(
        state: Transaction.State.LoadingPaymentInfo,
        action: Transaction.Action
    ) = when (action) {
        is Transaction.Action.PaymentConfigValue -> {
            // The purchase info is rebuilt from the received config before validation. Both the
            // success and failure states carry the rebuilt info, not the original.
            val purchaseInfo = toTransactionInfo(state.info, action.config)
            when (val result = validator.validate(purchaseInfo, action.config.configs)) {
                is PaymentMethodValidator.Result.Ok -> Transaction.State.LoadingReaders(
                    info = purchaseInfo,
                    excludedReaders = emptySet(),
                    directPairUri = state.directPairUri,
                )
                is PaymentMethodValidator.Result.Failed -> Transaction.State.Failed(
                    readerInfo = state.readerInfoOrNull(),
                    info = purchaseInfo,
                    reason = result.reason,
                    reader = state.readerOrNull()
                )
            }
        }
        is Transaction.Action.NoPaymentConfig -> Transaction.State.Failed(
            readerInfo = state.readerInfoOrNull(),
            info = state.info,
            reason = TransactionFailureReason.AuthRequired(translations),
            reader = state.readerOrNull()
        )
        is Transaction.Action.ReaderConnectionAvailable -> state
        is Transaction.Action.BluetoothDisabled -> Transaction.State.BluetoothDisabled(
            state.readerInfoOrNull(),
            state.info
        )
        is Transaction.Action.Cancel -> Transaction.State.Failed(
            readerInfo = state.readerInfoOrNull(),
            info = state.info,
            reason = TransactionFailureReason.CanceledByUser(translations),
            reader = state.readerOrNull()
        )
        is Transaction.Action.DirectPair -> state
        else -> throw IllegalTransitionException(state, action)
    }

    private fun reduce(state: Transaction.State.LoadingReaders, action: Transaction.Action) =
        when (action) {
            is Transaction.Action.NotInitialized -> Transaction.State.Failed(
                readerInfo = state.readerInfoOrNull(),
                info = state.info,
                reason = TransactionFailureReason.AuthRequired(translations),
                reader = state.readerOrNull()
            )
            is Transaction.Action.AvailableReaders -> {
                // The excluded set is passed through removeOnlineReaders first. The filter below
                // and the next state both use the resulting set.
                val excludedReaders = removeOnlineReaders(state.excludedReaders, action.readers)
                // Example: readers tagged A and B with a resulting excluded set {B} gives
                // SelectReader with [A]. If the set is {A, B}, the result is NoReaderAvailable.
                val availableFiltered =
                    action.readers.filterNot { it.tag in excludedReaders }
                if (availableFiltered.isEmpty()) {
                    // The direct-pair URI is carried only into NoReaderAvailable. SelectReader is
                    // built without it.
                    Transaction.State.NoReaderAvailable(
                        info = state.info,
                        excludedReaders = excludedReaders,
                        directPairUri = state.directPairUri,
                    )
                } else {
                    Transaction.State.SelectReader(
                        info = state.info,
                        readers = availableFiltered,
                        excludedReaders = excludedReaders,
                    )
                }
            }
            is Transaction.Action.NoPaymentConfig -> state
            is Transaction.Action.ReaderConnectionAvailable -> state
            is Transaction.Action.BluetoothDisabled -> Transaction.State.BluetoothDisabled(
                state.readerInfoOrNull(),
                state.info
            )
            is Transaction.Action.Cancel -> Transaction.State.Failed(
                readerInfo = state.readerInfoOrNull(),
                info = state.info,
                reason = TransactionFailureReason.CanceledByUser(translations),
                reader = state.readerOrNull()
            )
            is Transaction.Action.SelectReader -> state
            is Transaction.Action.DirectPair -> state
            else -> throw IllegalTransitionException(state, action)
        }

}
