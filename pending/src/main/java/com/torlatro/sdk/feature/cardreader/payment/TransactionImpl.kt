package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfigurationManager
import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderStats
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderConnectionAvailabilityChecker
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderWithAccessibilitySupport
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import com.torlatro.sdk.feature.cardreader.readers.core.update.ReaderUpdateStatus
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderStates
import com.torlatro.sdk.meta.PlatformClock
import java.util.UUID

internal class TransactionImpl(
    override val id: UUID,
    override val reference: TransactionReference,
    private val paymentConfigState: com.torlatro.sdk.commons.state.State<PaymentConfigurationManager.State>,
    private val reporter: TransactionAnalyticsReporter,
    private val readersProviderHolder: AvailableReadersProvider,
    private val translations: Translations,
    private val clock: PlatformClock,
    private val readerConnectionAvailabilityChecker: ReaderConnectionAvailabilityChecker,
    private val validator: PaymentMethodValidator,
    private val gratuityValidator: CardGratuityValidator,
    private val eventsLoop: EventsLoop,
) : Transaction {

    /**
     * Log lines are tagged with this transaction's id.
     */
    private val logger = Log.transaction.get(id.toString())

    // Keeps the observer subscriptions in line with the current state
    private val _state = MutableState.create<Transaction.State>(Transaction.State.Initial) { old, new ->
        mutateReaderStateSubscription(old.readerOrNull(), new.readerOrNull())

        // NoReaderAvailable watches connection availability only when it has no direct-pair URI.
        if (new.getObserveReaderConnectionAvailability()) {
            readerConnectionAvailabilityChecker.state.addObserver(readerConnectionAvailabilityObserver, eventsLoop)
        } else {
            readerConnectionAvailabilityChecker.state.removeObserver(readerConnectionAvailabilityObserver)
        }

        if (new.getObserveReadersProvider()) {
            readersProviderHolder.state.addObserver(availableReadersObserver, eventsLoop)
        } else {
            readersProviderHolder.state.removeObserver(availableReadersObserver)
        }
    }
    override val state: com.torlatro.sdk.commons.state.State<Transaction.State> = _state

    /**
     * Forwards every reader state unfiltered; the reducer decides which ones matter.
     */
    private val readerStateObserver = object : StateObserver<ReaderState> {
        override fun onNext(state: ReaderState) {
            action(Transaction.Action.UpdateReaderState(state))
        }
    }

    /**
     * States other than AvailableReaders and NotInitialized are ignored.
     */
    private val availableReadersObserver = object : StateObserver<AvailableReadersProvider.State> {
        override fun onNext(state: AvailableReadersProvider.State) {
            when (state) {
                is AvailableReadersProvider.State.AvailableReaders -> action(Transaction.Action.AvailableReaders(state.readers))
                is AvailableReadersProvider.State.NotInitialized -> action(Transaction.Action.NotInitialized)
                else -> Unit
            }
        }
    }

    private val readerConnectionAvailabilityObserver = object : StateObserver<ReaderConnectionAvailabilityChecker.State> {
        override fun onNext(state: ReaderConnectionAvailabilityChecker.State) {
            when (state) {
                is ReaderConnectionAvailabilityChecker.State.Available -> action(Transaction.Action.ReaderConnectionAvailable)
                is ReaderConnectionAvailabilityChecker.State.BluetoothDisabled -> action(Transaction.Action.BluetoothDisabled)
                else -> Unit
            }
        }
    }

    /**
     * Offline is treated like having no configuration; the waiting and loading states produce no
     * action.
     */
    private val userConfigObserver = object : StateObserver<PaymentConfigurationManager.State> {
        override fun onNext(state: PaymentConfigurationManager.State) {
            when (state) {
                is PaymentConfigurationManager.State.HasConfiguration -> action(Transaction.Action.PaymentConfigValue(state.configuration))
                is PaymentConfigurationManager.State.NoConfiguration -> action(Transaction.Action.NoPaymentConfig)
                is PaymentConfigurationManager.State.Offline -> action(Transaction.Action.NoPaymentConfig)
                is PaymentConfigurationManager.State.WaitingForNetwork -> Unit
                is PaymentConfigurationManager.State.WaitingForRetry -> Unit
                is PaymentConfigurationManager.State.Loading -> Unit
            }
        }
    }

    /**
     * Readers without accessibility support give an empty list of modes.
     */
    private fun getAvailableAccessibilityModes(reader: Reader) =
        (reader as? ReaderWithAccessibilitySupport)?.modes?.invoke() ?: emptyList()

    private fun Transaction.State.getObserveReaderConnectionAvailability() = when (this) {
        is Transaction.State.BluetoothDisabled -> true
        is Transaction.State.LoadingReaders -> true
        is Transaction.State.NoReaderAvailable -> directPairUri == null
        is Transaction.State.SelectReader -> true
        is Transaction.State.ReservingReader -> true
        is Transaction.State.WaitingReaderConnected -> true
        is Transaction.State.WaitingReaderTurnedOn -> true
        is Transaction.State.WakingUpReader -> true
        else -> false
    }

    private fun Transaction.State.getObserveReadersProvider() = when (this) {
        is Transaction.State.LoadingReaders -> true
        is Transaction.State.NoReaderAvailable -> true
        is Transaction.State.SelectReader -> true
        is Transaction.State.ReservingReader -> true
        else -> false
    }

    private fun TransactionInfo.maybeRequestGratuity(model: ReaderModel): TransactionInfo {
        // Null entries are skipped, and only the first config matching the model counts.
        val gratuity = paymentConfiguration.gratuityConfigs.firstOrNull { it?.readerModel == model }
        // Gratuity is requested only when the config is enabled, available and has an API style;
        // with no matching config it is not requested.
        val gratuityRequested = gratuity?.isEnabled == true && gratuity.isAvailable && gratuity.apiStyle != null
        // Only NotRequested is upgraded to Requested; any other gratuity state is carried over as
        // it is.
        val currentGratuity = this.gratuity
        // check current state of gratuity
        val newGratuity = if (currentGratuity is GratuityInfo.NotRequested && gratuityRequested) GratuityInfo.Requested else currentGratuity
        return mutate(amount, newGratuity)
    }

    private fun mutateReaderStateSubscription(oldReader: Reader?, newReader: Reader?) {
        if (newReader != null) {
            if (oldReader == null) {
                // Subscribes only when a reader first appears, so states that carry the same
                // reader do not add the observer again.
                newReader.state.addObserver(readerStateObserver, eventsLoop)
            } else {
                // A transaction keeps one reader for its whole life: moving straight from one
                // reader to a different one is treated as a broken invariant, not a swap.
                if (oldReader != newReader) throw AssertionError()
            }
        } else if (oldReader != null) {
            // Unsubscribes once the new state no longer holds a reader, so later reader updates
            // stop reaching this transaction.
            oldReader.state?.removeObserver(readerStateObserver)
        }
    }

    private fun onTransactionReaderStatesWhilePreparing(
        state: Transaction.State.Preparing,
        payment: TransactionReaderStates
    ): Transaction.State {
        // A reader state for a different transaction id means the reader is not working on this
        // payment, so the flow restarts from reader loading with an empty reader set.
        if (payment.transaction.id != state.info.id) {
            return Transaction.State.LoadingReaders(state.info, emptySet())
        }
        return when (payment) {
            is TransactionReaderStates.Declined -> Transaction.State.Failed(
                state.readerInfoOrNull(),
                state.info,
                payment.reason,
                state.readerOrNull()
            )

            is TransactionReaderStates.RequestingGratuity -> Transaction.State.WaitingForGratuity(
                state.info, state.readerInfo, payment.requestType, payment.maxPercentage, payment.allowCents,
                state.reader, getAvailableAccessibilityModes(state.reader)
            )

            is TransactionReaderStates.SelectingInstallment -> Transaction.State.SelectInstallment(
                payment.transaction, state.readerInfo, payment.options, state.reader,
            )

            is TransactionReaderStates.HasFinalAmount -> Transaction.State.Initializing(payment.transaction, state.readerInfo, state.reader)
            else -> state
        }
    }

    private fun onUpdatingReader(
        current: Transaction.State,
        transaction: TransactionInfo,
        readerInfo: SelectedReaderInfo,
        reader: Reader,
        readerState: ReaderState.Updating,
    ): Transaction.State {
        // A mandatory update overrides every other state: the update states below are only mapped
        // here, and reaching them when the update is not Necessary is an assertion failure.
        if (readerState.configuration.softwareUpdate == ReaderSoftwareUpdate.Necessary) {
            return when (readerState) {
                is UpdateReaderStates.Failed ->
                    Transaction.State.UpdateFailed(
                        transaction,
                        SelectedReaderInfo(readerInfo.tag, readerState.info, readerState.stats),
                        readerState.error,
                        reader,
                    )

                is UpdateReaderStates.Rebooting ->
                    Transaction.State.ReaderRebooting(
                        transaction,
                        SelectedReaderInfo(readerInfo.tag, readerState.info, readerState.stats),
                        reader,
                    )

                is UpdateReaderStates.Started -> Transaction.State.ReaderUpdating(
                    transaction,
                    SelectedReaderInfo(readerInfo.tag, readerState.info, readerState.stats),
                    readerState.stats.toUpdateProgress(),
                    reader,
                )

                else -> current
            }
        }

        // Only a ready reader moves a waiting state on to Preparing; any other non-mandatory
        // update state leaves the current state unchanged.
        val readyForTransaction = readerState is TransactionReaderStates.ReadyForTransaction

        return when (current) {
            is Transaction.State.ReservingReader ->
                if (readyForTransaction) {
                    // The tag is kept from the selected reader, while info and stats are taken
                    // fresh from the reader state. Gratuity is worked out for the selected
                    // reader's model.
                    Transaction.State.Preparing(
                        transaction.maybeRequestGratuity(current.readerInfo.model),
                        SelectedReaderInfo(current.readerInfo.tag, readerState.info, readerState.stats), reader
                    )
                } else
                    current

            is Transaction.State.WakingUpReader ->
                if (readyForTransaction) {
                    Transaction.State.Preparing(
                        transaction.maybeRequestGratuity(current.readerInfo.model),
                        SelectedReaderInfo(current.readerInfo.tag, readerState.info, readerState.stats), reader
                    )
                } else
                    current

            is Transaction.State.WaitingReaderConnected ->
                if (readyForTransaction) {
                    Transaction.State.Preparing(
                        transaction.maybeRequestGratuity(current.readerInfo.model),
                        SelectedReaderInfo(current.readerInfo.tag, readerState.info, readerState.stats), reader
                    )
                } else
                    current

            is Transaction.State.WaitingReaderTurnedOn ->
                if (readyForTransaction) {
                    Transaction.State.Preparing(
                        transaction.maybeRequestGratuity(current.readerInfo.model),
                        SelectedReaderInfo(current.readerInfo.tag, readerState.info, readerState.stats), reader
                    )
                } else
                    current

            is Transaction.State.ReaderUpdating,
            is Transaction.State.ReaderRebooting,
            is Transaction.State.UpdateFailed,
            -> throw AssertionError("Updating state should be possible only for mandatory update")

            else -> current
        }

    }

    /**
     * A zero or negative amount fails at once with InvalidArguments, DirectPair is ignored here,
     * and any other action in Initial is an illegal transition.
     */
    private fun reduce(state: Transaction.State.Initial, action: Transaction.Action): Transaction.State {
        return when (action) {
            is Transaction.Action.Start -> when (action.info.amount <= 0L) {
                true -> Transaction.State.Failed(
                    state.readerInfoOrNull(), action.info, TransactionFailureReason.InvalidArguments(translations),
                    state.readerOrNull()
                )

                else -> Transaction.State.LoadingPaymentInfo(action.info)
            }

            is Transaction.Action.DirectPair -> state

            else -> throw IllegalTransitionException(state, action)
        }
    }

    /**
     * Drops readers already reserved online. For example, readers {A, B, C} with A reserved online
     * and B reserved offline gives {B, C}.
     */
    private fun removeOnlineReaders(readers: Set<AppReaderInfo>, reservedReaders: List<ReservedReader>): Set<AppReaderInfo> {
        val removeModels = reservedReaders
            .asSequence()
            .filter { it.isOnline }
            .map { it.info }
        return readers.minus(removeModels)
    }

    private fun CardReaderStats.toCardEntryMode(): CardEntryMode =
        when (cardPresenceState) {
            // Only valid once a card has been presented; Unknown and NotPresented have no entry
            // mode.
            CardPresenceState.Unknown -> throw AssertionError()
            CardPresenceState.NotPresented -> throw AssertionError()
            CardPresenceState.CardInserted -> CardEntryMode.Chip
            CardPresenceState.CardSwiped -> CardEntryMode.Magstripe
            CardPresenceState.CtlsCardRead -> CardEntryMode.Contactless
        }

    /**
     * Only valid while the update is in progress, as it is when an update has Started; any other
     * status is an assertion failure.
     */
    private fun CardReaderStats.toUpdateProgress(): Double = when (val updateStatus = updateStatus) {
        is ReaderUpdateStatus.InProgress -> updateStatus.progress
        else ->
            throw AssertionError("Unsupported reader update status $updateStatus")
    }

    /**
     * Every observer feeds into this method, so all changes pass through the same reducer and the
     * state listener.
     */
    override fun action(action: Transaction.Action) {
        _state.update {
            reduce(it, action).also { next ->
                logger.d("State: $it -> $next. Action: $action")
            }
        }
    }
}
