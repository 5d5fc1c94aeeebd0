/*
 * Runs one card payment as a state machine. Each input becomes a Transaction.Action. action()
 * feeds it to reduce() together with the current Transaction.State inside _state.update, and the
 * result is published through state. Whenever the state changes, mutate() receives the old and new
 * state. It sends the reader any command the new state needs, and it adds or removes the observers
 * for payment configuration, the reader list, reader connection availability and the selected
 * reader's own state. Those observers turn their updates back into actions, so outside events and
 * caller actions take the same path through the reducers. The flow moves from loading the
 * configuration, through choosing, reserving and waking a reader (with a mandatory update if
 * needed), to gratuity, installment, accessibility, card, PIN, signature and authorization steps,
 * and ends in Completed or Failed.
 */
package com.torlatro.sdk.feature.cardreader.payment

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.State
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason.AuthRequired
import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason.CanceledByUser
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfiguration
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfigurationManager
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.cardreader.readers.core.CardPresenceState
import com.torlatro.sdk.feature.cardreader.readers.core.CardReaderStats
import com.torlatro.sdk.feature.cardreader.readers.core.HighContrastModeType
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderCommand
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderConnectionAvailabilityChecker
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderState
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderWithAccessibilitySupport
import com.torlatro.sdk.feature.cardreader.readers.core.Translations
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.PinByPassSupported
import com.torlatro.sdk.feature.cardreader.readers.core.configuration.ReaderSoftwareUpdate
import com.torlatro.sdk.feature.cardreader.readers.core.update.ReaderUpdateStatus
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderStates
import com.torlatro.sdk.meta.PlatformClock
import java.util.UUID

/**
 * The id tags the logger and the Cancel, signature and accessibility commands sent to the reader.
 * clock.timeSinceBoot is the time base for the connect and power-on timeouts.
 * readerConnectionAvailabilityChecker may be null; mutate then never subscribes to connection
 * availability. Each reducer throws IllegalTransitionException for any action it does not list,
 * and that exception comes out of action().
 */
internal class TransactionImpl(
    override val id: UUID,
    override val reference: TransactionReference,
    private val paymentConfigState: com.torlatro.sdk.commons.state.State<PaymentConfigurationManager.State>,
    private val reporter: TransactionAnalyticsReporter,
    private val readersProviderHolder: AvailableReadersProvider,
    private val translations: Translations,
    private val clock: PlatformClock,
    private val readerConnectionAvailabilityChecker: ReaderConnectionAvailabilityChecker?,
    private val validator: PaymentMethodValidator,
    private val gratuityValidator: CardGratuityValidator,
    private val eventsLoop: EventsLoop,
) : Transaction {

    /**
     * The logger is tagged with this transaction's id, so the transition lines written by action()
     * carry it.
     */
    private val logger = Log.transaction.get(id.toString())

    // Sends the reader commands and keeps the observer subscriptions in line with the current state
    private val _state = MutableState.create<Transaction.State>(Transaction.State.Initial, ::mutate)
    /**
     * Read-only view of _state. Inside this class the state only moves when action() runs a
     * reducer through _state.update.
     */
    override val state: com.torlatro.sdk.commons.state.State<Transaction.State> = _state

    /**
     * Forwards every state of the selected reader into the reducer as UpdateReaderState. Only
     * mutateReaderStateSubscription attaches and detaches it, so it always follows the reader that
     * the current state holds.
     */
    private val readerStateObserver = object : StateObserver<ReaderState> {
        override fun onNext(state: ReaderState) {
            action(Transaction.Action.UpdateReaderState(state))
        }
    }

    /**
     * Turns reader provider states into actions. A reader list becomes AvailableReaders,
     * NotInitialized becomes the NotInitialized action, and any other provider state sends
     * nothing. It is subscribed only while getObserveReadersProvider() is true for the current
     * state.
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

    /**
     * Turns connection availability into the ReaderConnectionAvailable and BluetoothDisabled
     * actions and ignores every other checker state. It is subscribed while
     * getObserveReaderConnectionAvailability() is true, and only when a checker was supplied.
     */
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
     * Feeds the configuration manager into the LoadingPaymentInfo reducer. A configuration becomes
     * PaymentConfigValue. NoConfiguration and Offline both become NoPaymentConfig, which fails the
     * transaction with AuthRequired. The waiting, retry and loading states send nothing, so the
     * transaction keeps waiting until a final answer arrives.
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
     * Returns the accessibility modes the reader offers. A reader that is not a
     * ReaderWithAccessibilitySupport, or whose modes is null, gives an empty list. PresentCard and
     * WaitingForGratuity store the result when they are built.
     */
    private fun getAvailableAccessibilityModes(reader: Reader) =
        (reader as? ReaderWithAccessibilitySupport)?.modes?.invoke() ?: emptyList()

    /**
     * The reader this state holds, or null in the states before a reader is reserved.
     */
    private fun Transaction.State.readerOrNull(): Reader? = when (this) {
        is Transaction.State.CompletingFailedTransaction -> reader
        is Transaction.State.Failed -> reader
        is Transaction.State.ReservingReader -> reader
        is Transaction.State.WaitingReaderConnected -> reader
        is Transaction.State.WaitingReaderTurnedOn -> reader
        is Transaction.State.WakingUpReader -> reader
        is Transaction.State.ReaderUpdating -> reader
        is Transaction.State.UpdateFailed -> reader
        is Transaction.State.ReaderRebooting -> reader
        is Transaction.State.Preparing -> reader
        is Transaction.State.WaitingForGratuity -> reader
        is Transaction.State.SelectingGratuity -> reader
        is Transaction.State.WrongGratuityValue -> reader
        is Transaction.State.GratuityNotSupported -> reader
        is Transaction.State.CancelingGratuity -> reader
        is Transaction.State.SelectInstallment -> reader
        is Transaction.State.SelectingInstallment -> reader
        is Transaction.State.Initializing -> reader
        is Transaction.State.PresentCard -> reader
        is Transaction.State.PreparingAccessibilityConfiguration -> reader
        is Transaction.State.AccessibilityConfiguration -> reader
        is Transaction.State.ConfiguringAccessibilityMode -> reader
        is Transaction.State.CancelingAccessibilityMode -> reader
        is Transaction.State.CardPresented -> reader
        is Transaction.State.PaymentAppList -> reader
        is Transaction.State.SelectingPaymentApp -> reader
        is Transaction.State.PinEntrance -> reader
        is Transaction.State.WrongPinEntered -> reader
        is Transaction.State.Authorizing -> reader
        is Transaction.State.RequireSignature -> reader
        is Transaction.State.UploadingSignature -> reader
        is Transaction.State.Approved -> reader
        is Transaction.State.RemoveCard -> reader
        is Transaction.State.Canceling -> reader
        is Transaction.State.Completed -> reader
        else -> null
    }

    /**
     * The selected reader's info that this state holds, or null in the states before a reader is selected.
     */
    private fun Transaction.State.readerInfoOrNull(): SelectedReaderInfo? = when (this) {
        is Transaction.State.CompletingFailedTransaction -> readerInfo
        is Transaction.State.Failed -> readerInfo
        is Transaction.State.BluetoothDisabled -> readerInfo
        is Transaction.State.ReservingReader -> readerInfo
        is Transaction.State.WaitingReaderConnected -> readerInfo
        is Transaction.State.WaitingReaderTurnedOn -> readerInfo
        is Transaction.State.WakingUpReader -> readerInfo
        is Transaction.State.ReaderUpdating -> readerInfo
        is Transaction.State.UpdateFailed -> readerInfo
        is Transaction.State.ReaderRebooting -> readerInfo
        is Transaction.State.Preparing -> readerInfo
        is Transaction.State.WaitingForGratuity -> readerInfo
        is Transaction.State.SelectingGratuity -> readerInfo
        is Transaction.State.WrongGratuityValue -> readerInfo
        is Transaction.State.GratuityNotSupported -> readerInfo
        is Transaction.State.CancelingGratuity -> readerInfo
        is Transaction.State.SelectInstallment -> readerInfo
        is Transaction.State.SelectingInstallment -> readerInfo
        is Transaction.State.Initializing -> readerInfo
        is Transaction.State.PresentCard -> readerInfo
        is Transaction.State.PreparingAccessibilityConfiguration -> readerInfo
        is Transaction.State.AccessibilityConfiguration -> readerInfo
        is Transaction.State.ConfiguringAccessibilityMode -> readerInfo
        is Transaction.State.CancelingAccessibilityMode -> readerInfo
        is Transaction.State.CardPresented -> readerInfo
        is Transaction.State.PaymentAppList -> readerInfo
        is Transaction.State.SelectingPaymentApp -> readerInfo
        is Transaction.State.PinEntrance -> readerInfo
        is Transaction.State.WrongPinEntered -> readerInfo
        is Transaction.State.Authorizing -> readerInfo
        is Transaction.State.RequireSignature -> readerInfo
        is Transaction.State.UploadingSignature -> readerInfo
        is Transaction.State.Approved -> readerInfo
        is Transaction.State.RemoveCard -> readerInfo
        is Transaction.State.Canceling -> readerInfo
        is Transaction.State.Completed -> readerInfo
        else -> null
    }

    /**
     * Says whether a state needs connection availability updates. It is true for BluetoothDisabled
     * and the states that search for or connect to a reader, and false once the reader is ready or
     * the flow has moved past it. NoReaderAvailable watches only when it holds no direct pair URI.
     */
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

    /**
     * The states that react to the reader list run from LoadingReaders up to ReservingReader. The
     * connect and power-on states handle AvailableReaders but are not in this set, so the list
     * they see is whatever arrives while the subscription made in the earlier states is still in
     * place.
     */
    private fun Transaction.State.getObserveReadersProvider() = when (this) {
        is Transaction.State.LoadingReaders -> true
        is Transaction.State.NoReaderAvailable -> true
        is Transaction.State.SelectReader -> true
        is Transaction.State.ReservingReader -> true
        else -> false
    }

    /**
     * Decides whether a tip should be asked for on this reader model, and returns the info with
     * its gratuity set to match. It runs on every path into Preparing, so the choice depends on
     * the reader actually selected rather than on the configuration alone.
     */
    private fun TransactionInfo.maybeRequestGratuity(model: ReaderModel): TransactionInfo {
        // gratuityConfigs may hold null entries. The safe call skips them, and only the first
        // entry for this model counts.
        val gratuity = paymentConfiguration.gratuityConfigs.firstOrNull { it?.readerModel == model }
        // All three conditions must hold: the config is enabled, it is available, and it has an
        // apiStyle. When no config exists for the model, the result is false.
        val gratuityRequested = gratuity?.isEnabled == true && gratuity.isAvailable && gratuity.apiStyle != null
        val currentGratuity = this.gratuity
        // check current state of gratuity
        val newGratuity = if (currentGratuity is GratuityInfo.NotRequested && gratuityRequested) GratuityInfo.Requested else currentGratuity
        // Only NotRequested is raised to Requested. Any other gratuity value, including one
        // already chosen, is kept. Example: a config that is enabled and available with an
        // apiStyle, and a current gratuity of NotRequested, gives Requested. The same config with
        // apiStyle null leaves NotRequested. The amount is passed back unchanged.
        return mutate(amount, newGratuity)
    }

    /**
     * Keeps readerStateObserver attached to exactly the reader held by the current state. It
     * attaches when the flow first gets a reader, detaches when the flow moves to a state with
     * none, and does nothing while the reader stays the same.
     */
    private fun mutateReaderStateSubscription(oldReader: Reader?, newReader: Reader?) {
        if (newReader != null) {
            if (oldReader == null) {
                newReader.state.addObserver(readerStateObserver, eventsLoop)
            } else {
                // A state that holds a reader may only pass to a state holding the same reader; a
                // direct switch raises AssertionError. A different reader can only be reached
                // through a state with no reader, such as LoadingReaders or SelectReader.
                if (oldReader != newReader) throw AssertionError()
            }
        } else if (oldReader != null) {
            // This runs when the flow leaves the reader states. Example: ReservingReader moves to
            // LoadingReaders after the reader reports InTransaction, and the observer is removed
            // here.
            oldReader.state?.removeObserver(readerStateObserver)
        }
    }

    /**
     * Handles the reader's transaction states while Preparing. The report is first checked against
     * this transaction's id. After that, reader progress is mapped to the next step, and reports
     * that are not listed keep Preparing.
     */
    private fun onTransactionReaderStatesWhilePreparing(
        state: Transaction.State.Preparing,
        payment: TransactionReaderStates
    ): Transaction.State {
        // A report about another transaction id means the reader is working on something else.
        // Reader loading restarts with no exclusions, and because LoadingReaders holds no reader,
        // the reader observer is detached as well.
        if (payment.transaction.id != state.info.id) {
            return Transaction.State.LoadingReaders(state.info, emptySet())
        }
        // The installment and final amount states take the TransactionInfo carried by the reader's
        // report. Declined and the gratuity request keep the local info.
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

    /**
     * Maps a reader Updating report onto the transaction. Only a mandatory update (softwareUpdate
     * Necessary) enters the update states. An optional update changes nothing unless the same
     * report is also ReadyForTransaction.
     */
    private fun onUpdatingReader(
        current: Transaction.State,
        transaction: TransactionInfo,
        readerInfo: SelectedReaderInfo,
        reader: Reader,
        readerState: ReaderState.Updating,
    ): Transaction.State {
        // For a mandatory update, each update state rebuilds SelectedReaderInfo from the tag
        // already held plus the reader's newest info and stats, so progress and reader details
        // follow the reader. Update sub-states that are not listed keep the current state.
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

        // An Updating report can also be a ReadyForTransaction state. Only then does one of the
        // waiting states move on to Preparing.
        val readyForTransaction = readerState is TransactionReaderStates.ReadyForTransaction

        // The four reserve, wake and connect states go to Preparing when the reader is ready, and
        // otherwise stay where they are. The update states expect only mandatory updates, so an
        // optional Updating report reaching them raises AssertionError. Every other state stays
        // unchanged.
        return when (current) {
            is Transaction.State.ReservingReader ->
                if (readyForTransaction) {
                    // Entering Preparing makes mutate send the reader its Start command. The
                    // gratuity check uses the model already held, while the new SelectedReaderInfo
                    // takes the report's info and stats.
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
     * Only Start leaves Initial. An amount of zero or less fails at once: 0 or -100 gives Failed
     * with InvalidArguments, while 1 or more starts loading the payment configuration. DirectPair
     * is ignored here, and any other action throws.
     */
    private fun reduce(state: Transaction.State.Initial, action: Transaction.Action): Transaction.State {
        return when (action) {
            is Transaction.Action.Start -> when (action.info.amount <= 0L) {
                // No reader exists yet, so readerInfoOrNull and readerOrNull both return null for
                // Initial.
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
     * Removes from the exclusion set every tag that the new list reports as online, so an excluded
     * reader becomes selectable again once it is seen online. Tags of offline or unlisted readers
     * stay excluded. Example: excluded {A, B}, with A listed online and C listed offline, gives
     * {B}.
     */
    private fun removeOnlineReaders(readers: Set<String>, reservedReaders: List<AvailableReader>): Set<String> {
        val removeModels = reservedReaders
            .asSequence()
            .filter { it.isOnline }
            .map { it.tag }
        // Tags in the sequence that are not in the set are simply ignored.
        return readers.minus(removeModels)
    }

    /**
     * Maps presence to the way the card was read. Unknown and NotPresented have no entry mode and
     * raise AssertionError. Initializing, PresentCard, the accessibility preparation state,
     * CardPresented and Authorizing check isCardPresented before calling it.
     */
    private fun CardReaderStats.toCardEntryMode(): CardEntryMode =
        when (cardPresenceState) {
            CardPresenceState.Unknown -> throw AssertionError()
            CardPresenceState.NotPresented -> throw AssertionError()
            CardPresenceState.CardInserted -> CardEntryMode.Chip
            CardPresenceState.CardSwiped -> CardEntryMode.Magstripe
            CardPresenceState.CtlsCardRead -> CardEntryMode.Contactless
        }

    /**
     * Returns the progress of an InProgress update status. Any other status raises AssertionError,
     * so a Started update report must carry an InProgress status.
     */
    private fun CardReaderStats.toUpdateProgress(): Double = when (val updateStatus = updateStatus) {
        is ReaderUpdateStatus.InProgress -> updateStatus.progress
        else ->
            throw AssertionError("Unsupported reader update status $updateStatus")
    }

    /**
     * The single entry point for caller actions and observer callbacks. The reducer runs inside
     * _state.update, and each step is logged with the old state, the new state and the action.
     */
    override fun action(action: Transaction.Action) {
        // If the current state does not accept the action, reduce throws
        // IllegalTransitionException and no new state is produced.
        _state.update {
            reduce(it, action).also { next ->
                logger.d("State: $it -> $next. Action: $action")
            }
        }
    }

    // Sends the reader commands for the new state and (un)subscribes the observers the transition needs
    internal fun mutate(oldState: Transaction.State, newState: Transaction.State) {
        // Commands go out when a state is entered. Preparing, WakingUpReader, UploadingSignature
        // and CancelingGratuity skip the command when the old state is of the same type, so it is
        // sent once. The other states send whenever mutate is called with them as newState.
        // Preparing also skips Start when it comes from the two accessibility states that move to
        // Preparing on the reader's TransactionStarted report.
        when (newState) {
            is Transaction.State.Preparing -> { if (oldState !is Transaction.State.Preparing && oldState !is Transaction.State.CancelingAccessibilityMode && oldState !is Transaction.State.ConfiguringAccessibilityMode) {newState.reader.command(TransactionReaderCommands.Start(newState.info)) } }
            is Transaction.State.WakingUpReader -> { if (oldState !is Transaction.State.WakingUpReader) {newState.reader.command(ReaderCommand.WakeUp) } }
            is Transaction.State.UploadingSignature -> if (oldState !is Transaction.State.UploadingSignature) {newState.reader.command(TransactionReaderCommands.SignatureCollected(id, newState.signature))}
            is Transaction.State.Canceling -> { newState.reader.command(TransactionReaderCommands.Cancel(id, TransactionFailureReason.CanceledByUser(translations))) }
            is Transaction.State.PreparingAccessibilityConfiguration -> { newState.reader.command(TransactionReaderCommands.RequestAccessibilityMode(id, newState.accessibilityMode)) }
            is Transaction.State.ConfiguringAccessibilityMode -> { newState.reader.command(TransactionReaderCommands.ConfigureAccessibilityMode(id, newState.accessibilityMode, newState.accessibilityConfiguration)) }
            is Transaction.State.CancelingAccessibilityMode -> { newState.reader.command(TransactionReaderCommands.CancelAccessibilityModeConfiguration(id)) }
            is Transaction.State.SelectingInstallment -> {
                // Sends the option instance matched from the offered list, together with the id
                // from the transaction info.
                newState.reader.command(InstallmentManager.Command.SelectInstallment(newState.info.id, newState.option))
            }
            is Transaction.State.SelectingPaymentApp -> {
                // Sends the id of the app that the PaymentAppList reducer picked by index.
                newState.reader.command(TransactionsInitializer.Command.SelectExtApp(newState.info.id, newState.app.id))
            }
            is Transaction.State.SelectingGratuity -> {
                // The tip is validated here, on the way out, rather than in the reducer. A Valid
                // or Skipped result sends the value it produced. Any other result cancels the
                // reader transaction with GratuityError, and the reader's answer comes back as
                // UpdateReaderState.
                val result = gratuityValidator.validateGratuity(newState.info, newState.gratuity, newState.readerInfo.model)
                val command: ReaderCommand = when (result) {
                    is CardGratuityValidator.Result.Valid -> GratuityManager.Command.SetGratuityValue(result.new)
                    is CardGratuityValidator.Result.Skipped -> GratuityManager.Command.SetGratuityValue(result.new)
                    else -> TransactionReaderCommands.Cancel(id, TransactionFailureReason.GratuityError(translations))
                }
                newState.reader.command(command)
            }
            is Transaction.State.CancelingGratuity -> {
                // The type check stops a repeated CancelingGratuity state from sending again. The
                // current info goes out as the gratuity value, and the reducer then waits for
                // HasGratuityValue.
                if (oldState !is Transaction.State.CancelingGratuity) {
                    newState.reader.command(GratuityManager.Command.SetGratuityValue(newState.info))
                }
            }
            is Transaction.State.CompletingFailedTransaction -> {
                val state = newState
                // The failed state may hold no reader, for example after failing from Initial or
                // LoadingPaymentInfo. In that case no Complete command is sent.
                state.reader?.command(TransactionReaderCommands.Complete(state.info.id))
            }
            else -> {}
        }

        // The configuration observer lives exactly as long as LoadingPaymentInfo. Checking both
        // sides of the change keeps it from being added twice when LoadingPaymentInfo follows
        // LoadingPaymentInfo.
        if (oldState !is Transaction.State.LoadingPaymentInfo && newState is Transaction.State.LoadingPaymentInfo) {
            paymentConfigState.addObserver(userConfigObserver, eventsLoop)
        }

        // Only the LoadingPaymentInfo reducer accepts PaymentConfigValue, and every other reducer
        // throws on it. Removing the observer here keeps late configuration updates out of the
        // later states.
        if (oldState is Transaction.State.LoadingPaymentInfo && newState !is Transaction.State.LoadingPaymentInfo) {
            paymentConfigState.removeObserver(userConfigObserver)
        }

        // The reader list observer is added on entering the search states from outside them and
        // removed on leaving them. Moving between LoadingReaders, NoReaderAvailable, SelectReader
        // and ReservingReader keeps a single subscription.
        if (!oldState.getObserveReadersProvider() && newState.getObserveReadersProvider()) {
            readersProviderHolder.state.addObserver(availableReadersObserver, eventsLoop)
        }

        if (oldState.getObserveReadersProvider() && !newState.getObserveReadersProvider()) {
            readersProviderHolder.state.removeObserver(availableReadersObserver)
        }

        // Skipped entirely when no checker was supplied. Because the second check is an else-if,
        // one change of state either adds the observer or removes it, never both.
        readerConnectionAvailabilityChecker?.also { readerConnectionAvailabilityChecker ->
            if (!oldState.getObserveReaderConnectionAvailability() && newState.getObserveReaderConnectionAvailability()) {
                readerConnectionAvailabilityChecker.state.addObserver(readerConnectionAvailabilityObserver)
            } else if (oldState.getObserveReaderConnectionAvailability() && !newState.getObserveReaderConnectionAvailability()) {
                readerConnectionAvailabilityChecker.state.removeObserver(readerConnectionAvailabilityObserver)
            }
        }

        // The reporter receives every old and new state pair that mutate is called with. It runs
        // after the command for the new state has been sent.
        reporter.report(oldState, newState)
        // Runs last, after the new state's reader has already been given its command.
        mutateReaderStateSubscription(oldState.readerOrNull(), newState.readerOrNull())
    }

    /**
     * Routes to the reducer for the current state. The when has no else branch, so a new State
     * subtype will not compile until it gets a branch here. Most states use a private overload
     * taking the state. Initializing, PresentCard and the four accessibility states use extension
     * reduce functions with the same contract.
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
        is Transaction.State.Initializing -> state.reduce(action)
        is Transaction.State.PresentCard -> state.reduce(action)
        is Transaction.State.PreparingAccessibilityConfiguration -> state.reduce(action)
        is Transaction.State.AccessibilityConfiguration -> state.reduce(action)
        is Transaction.State.ConfiguringAccessibilityMode -> state.reduce(action)
        is Transaction.State.CancelingAccessibilityMode -> state.reduce(action)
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
     * Bluetooth is off, and the flow waits for connection availability. When it returns, the flow
     * restarts at LoadingPaymentInfo, so the configuration and the readers are loaded again.
     * DirectPair restarts the same way but carries the URI. Reader list, selection and reader
     * state updates are ignored here.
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

    /**
     * Waits for the configuration that userConfigObserver delivers. Cancel, BluetoothDisabled and
     * a missing configuration end the wait; the other listed actions are ignored.
     */
    private fun reduce(
        state: Transaction.State.LoadingPaymentInfo,
        action: Transaction.Action
    ) = when (action) {
        is Transaction.Action.PaymentConfigValue -> {
            // The config turns the starting info into the full transaction info, which the
            // validator then checks against action.config.configs. Only Ok moves on to loading
            // readers and keeps directPairUri. A Failed result carries the validator's reason
            // together with the converted info.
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

    /**
     * Waits for the first reader list. NotInitialized from the readers provider fails with
     * AuthRequired, and a reader selection that arrives this early is ignored.
     */
    private fun reduce(state: Transaction.State.LoadingReaders, action: Transaction.Action) =
        when (action) {
            is Transaction.Action.NotInitialized -> Transaction.State.Failed(
                readerInfo = state.readerInfoOrNull(),
                info = state.info,
                reason = TransactionFailureReason.AuthRequired(translations),
                reader = state.readerOrNull()
            )
            is Transaction.Action.AvailableReaders -> {
                // Exclusions are refreshed before filtering, so a reader excluded earlier but now
                // online is offered again. Example: excluded {A}, with A online and B listed,
                // gives an empty exclusion set and both readers offered. If A is offline, only B
                // is offered and A stays excluded.
                val excludedReaders = removeOnlineReaders(state.excludedReaders, action.readers)
                val availableFiltered =
                    action.readers.filterNot { it.tag in excludedReaders }
                // An empty list passes the direct pair URI on to NoReaderAvailable. SelectReader
                // is built without one.
                if (availableFiltered.isEmpty()) {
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
            // Refreshes the exclusions the same way as LoadingReaders, so a reader excluded after
            // a power-on timeout is offered again once it is seen online.
            val filteredExcludeReaders = removeOnlineReaders(noReader.excludedReaders, action.readers)
            val readers = action.readers.filter { it.tag !in filteredExcludeReaders }
            when {
                // Any reader left after filtering moves straight to SelectReader with the
                // refreshed exclusions.
                readers.isNotEmpty() -> Transaction.State.SelectReader(noReader.info, readers, filteredExcludeReaders)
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
            // A new list replaces the readers on offer and refreshes the exclusions. If no readers
            // remain after filtering, the flow falls back to NoReaderAvailable.
            val filteredExcludeReaders = removeOnlineReaders(selectReader.excludedReaders, action.readers)
            val readers = action.readers.filter { it.tag !in filteredExcludeReaders }
            when {
                readers.isEmpty() -> Transaction.State.NoReaderAvailable(selectReader.info, filteredExcludeReaders)
                else -> Transaction.State.SelectReader(selectReader.info, readers, filteredExcludeReaders)
            }
        }
        is Transaction.Action.SelectReader -> {
            // The tag is looked up among the readers offered now. A tag that is not offered leaves
            // the selection in place, rebuilt as an equal SelectReader.
            val selectedReader = selectReader.readers.firstOrNull { it.tag == action.tag }
                ?.let {
                    // Takes the battery state from the list entry into SelectedReaderInfo, and
                    // keeps the exclusion set for any later reload. Entering ReservingReader
                    // attaches the reader observer.
                    Transaction.State.ReservingReader(
                        selectReader.info,
                        SelectedReaderInfo(action.tag, it.info, it.batteryState),
                        selectReader.excludedReaders,
                        it.reader,
                    )
                }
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
            // The flow keeps reserving while the chosen reader is still listed. Otherwise it
            // offers the new list with exclusions cleared, or goes to NoReaderAvailable when the
            // list is empty.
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
                // InTransaction or Invalid means this reader cannot take the payment now. Reader
                // loading restarts with the same exclusions, which also detaches the reader
                // observer.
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
                configuring = true,
            )
            is TransactionReaderStates.ReadyForTransaction -> Transaction.State.Preparing(
                reservingReader.info.maybeRequestGratuity(reservingReader.readerInfo.model),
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
            // Handles the reader list the same way as ReservingReader: the flow stays put while
            // its reader is still listed.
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
                // A non-integrated reader that is still disconnected after timeoutAt moves on to
                // asking for the reader to be turned on, with a new deadline 20000 from now.
                // Integrated readers keep waiting. The time is checked only when a Disconnected
                // report arrives. Example: timeoutAt 50000 and timeSinceBoot 52000 give
                // WaitingReaderTurnedOn with timeoutAt 72000.
                if (!waiting.readerInfo.capabilities.isIntegratedReader && clock.timeSinceBoot >= waiting.timeoutAt) {
                    Transaction.State.WaitingReaderTurnedOn(
                        waiting.info,
                        waiting.readerInfo,
                        waiting.excludedReaders,
                        timeoutAt = clock.timeSinceBoot + 20000, // TODO 20000 default value
                        waiting.reader,
                    )
                } else {
                    waiting
                }
            }
            is ReaderState.InTransaction,
            is ReaderState.Invalid,
            -> {
                // Like ReservingReader, a reader that is busy or invalid sends the flow back to
                // reader loading with the same exclusions.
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
                configuring = true,
            )
            is TransactionReaderStates.ReadyForTransaction -> Transaction.State.Preparing(
                waiting.info.maybeRequestGratuity(waiting.readerInfo.model),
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
            // The flow stays while the chosen reader is listed. Otherwise it offers the new list
            // with exclusions cleared.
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
                // After timeoutAt, the reader's tag is added to the exclusions and readers are
                // reloaded, which detaches the reader. removeOnlineReaders lifts the exclusion
                // once the reader appears online. Example: exclusions {} and tag R give
                // LoadingReaders with {R}. Before the deadline the state does not change.
                clock.timeSinceBoot >= turnedOn.timeoutAt -> Transaction.State.LoadingReaders(
                    turnedOn.info,
                    turnedOn.excludedReaders + turnedOn.readerInfo.tag,
                )
                else -> turnedOn
            }
            is ReaderState.InTransaction,
            is ReaderState.Invalid,
            -> {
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
                info = turnedOn.info.maybeRequestGratuity(turnedOn.readerInfo.model),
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

    /**
     * A mandatory update is in progress. A disconnect goes back to reserving the same reader with
     * exclusions cleared, and sleep goes to waking it. Further update reports go through
     * onUpdatingReader. A report that the reader is in a transaction raises
     * IllegalTransitionException. BluetoothDisabled and reader lists do not interrupt the update.
     */
    private fun reduce(updating: Transaction.State.ReaderUpdating, action: Transaction.Action): Transaction.State {
        return when (action) {
            is Transaction.Action.NotInitialized -> Transaction.State.Failed(
                updating.readerInfoOrNull(), updating.info,
                TransactionFailureReason.AuthRequired(translations), updating.readerOrNull()
            )

            is Transaction.Action.AvailableReaders -> updating

            is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
                is ReaderState.Disconnected -> Transaction.State.ReservingReader(
                    updating.info, updating.readerInfo,
                    emptySet(), updating.reader
                )

                is ReaderState.Sleeping -> Transaction.State.WakingUpReader(
                    updating.info, updating.readerInfo,
                    updating.reader
                )

                is ReaderState.InTransaction -> throw IllegalTransitionException(updating, action)

                is ReaderState.Updating -> onUpdatingReader(
                    updating, updating.info, updating.readerInfo,
                    updating.reader, readerState
                )

                else -> updating
            }

            is Transaction.Action.Cancel -> Transaction.State.Failed(
                updating.readerInfoOrNull(), updating.info,
                TransactionFailureReason.CanceledByUser(translations), updating.readerOrNull()
            )

            is Transaction.Action.ReaderConnectionAvailable -> updating
            is Transaction.Action.BluetoothDisabled -> updating
            is Transaction.Action.DirectPair -> updating
            else -> throw IllegalTransitionException(updating, action)
        }
    }

    /**
     * The reader is restarting after an update. It is handled like ReaderUpdating, except that
     * Configuring waits for the reader to connect again with a fresh deadline and configuring set,
     * and ReadyForTransaction goes straight to Preparing.
     */
    private fun reduce(rebooting: Transaction.State.ReaderRebooting, action: Transaction.Action): Transaction.State {
        return when (action) {
            is Transaction.Action.NotInitialized -> Transaction.State.Failed(
                rebooting.readerInfoOrNull(), rebooting.info,
                TransactionFailureReason.AuthRequired(translations), rebooting.readerOrNull()
            )

            is Transaction.Action.AvailableReaders -> rebooting

            is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
                is ReaderState.Disconnected -> Transaction.State.ReservingReader(
                    rebooting.info, rebooting.readerInfo,
                    emptySet(), rebooting.reader
                )

                is ReaderState.Sleeping -> Transaction.State.WakingUpReader(
                    rebooting.info, rebooting.readerInfo,
                    rebooting.reader
                )

                is ReaderState.InTransaction -> throw IllegalTransitionException(rebooting, action)

                is ReaderState.Updating -> onUpdatingReader(
                    rebooting, rebooting.info, rebooting.readerInfo,
                    rebooting.reader, readerState
                )

                // Wait up to 20 seconds for the rebooted reader to reconnect
                is ReaderState.Configuring -> Transaction.State.WaitingReaderConnected(
                    rebooting.info, rebooting.readerInfo,
                    emptySet(), 20000 + clock.timeSinceBoot, rebooting.reader,
                    true
                )

                is TransactionReaderStates.ReadyForTransaction -> Transaction.State.Preparing(
                    rebooting.info.maybeRequestGratuity(rebooting.readerInfo.model),
                    SelectedReaderInfo(rebooting.readerInfo.tag, readerState.info, readerState.stats),
                    rebooting.reader
                )

                else -> rebooting
            }

            is Transaction.Action.Cancel -> Transaction.State.Failed(
                rebooting.readerInfoOrNull(), rebooting.info,
                TransactionFailureReason.CanceledByUser(translations), rebooting.readerOrNull()
            )

            is Transaction.Action.ReaderConnectionAvailable -> rebooting
            is Transaction.Action.BluetoothDisabled -> rebooting
            is Transaction.Action.DirectPair -> rebooting
            else -> throw IllegalTransitionException(rebooting, action)
        }
    }

    /**
     * A mandatory update failed. It is handled like ReaderUpdating: a disconnect goes back to
     * reserving the same reader, sleep goes to waking it, and a new update report goes through
     * onUpdatingReader again.
     */
    private fun reduce(failed: Transaction.State.UpdateFailed, action: Transaction.Action): Transaction.State {
        return when (action) {
            is Transaction.Action.NotInitialized -> Transaction.State.Failed(
                failed.readerInfoOrNull(), failed.info,
                TransactionFailureReason.AuthRequired(translations), failed.readerOrNull()
            )

            is Transaction.Action.AvailableReaders -> failed

            is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
                is ReaderState.Disconnected -> Transaction.State.ReservingReader(
                    failed.info, failed.readerInfo,
                    emptySet(), failed.reader
                )

                is ReaderState.Sleeping -> Transaction.State.WakingUpReader(
                    failed.info, failed.readerInfo,
                    failed.reader
                )

                is ReaderState.InTransaction -> throw IllegalTransitionException(failed, action)

                is ReaderState.Updating -> onUpdatingReader(
                    failed, failed.info, failed.readerInfo,
                    failed.reader, readerState
                )

                else -> failed
            }

            is Transaction.Action.Cancel -> Transaction.State.Failed(
                failed.readerInfoOrNull(), failed.info,
                TransactionFailureReason.CanceledByUser(translations), failed.readerOrNull()
            )

            is Transaction.Action.ReaderConnectionAvailable -> failed
            is Transaction.Action.BluetoothDisabled -> failed
            is Transaction.Action.DirectPair -> failed
            else -> throw IllegalTransitionException(failed, action)
        }
    }

    /**
     * mutate sent WakeUp on entry. Disconnected or Disconnecting drops the reader and reloads
     * readers with no exclusions. FallingInSleep goes back to ReservingReader, whose Sleeping
     * handling leads here again. ReadyForTransaction continues to Preparing.
     */
    private fun reduce(wakingUp: Transaction.State.WakingUpReader, action: Transaction.Action): Transaction.State {
        return when (action) {
            is Transaction.Action.NotInitialized -> Transaction.State.Failed(
                wakingUp.readerInfoOrNull(), wakingUp.info,
                TransactionFailureReason.AuthRequired(translations), wakingUp.readerOrNull()
            )

            is Transaction.Action.AvailableReaders -> wakingUp

            is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
                is ReaderState.Disconnected,
                is ReaderState.Disconnecting,
                -> Transaction.State.LoadingReaders(wakingUp.info, emptySet())

                is ReaderState.FallingInSleep -> Transaction.State.ReservingReader(
                    wakingUp.info, wakingUp.readerInfo,
                    emptySet(), wakingUp.reader
                )

                is ReaderState.Updating -> onUpdatingReader(
                    wakingUp, wakingUp.info, wakingUp.readerInfo,
                    wakingUp.reader, readerState
                )

                is TransactionReaderStates.ReadyForTransaction -> Transaction.State.Preparing(
                    wakingUp.info.maybeRequestGratuity(wakingUp.readerInfo.model),
                    SelectedReaderInfo(wakingUp.readerInfo.tag, readerState.info, readerState.stats),
                    wakingUp.reader
                )

                else -> wakingUp
            }

            is Transaction.Action.NoPaymentConfig -> wakingUp
            is Transaction.Action.ReaderConnectionAvailable -> wakingUp

            is Transaction.Action.BluetoothDisabled -> Transaction.State.BluetoothDisabled(
                wakingUp.readerInfoOrNull(), wakingUp.info
            )

            is Transaction.Action.Cancel -> Transaction.State.Failed(
                wakingUp.readerInfoOrNull(), wakingUp.info,
                TransactionFailureReason.CanceledByUser(translations), wakingUp.readerOrNull()
            )

            is Transaction.Action.DirectPair -> wakingUp
            else -> throw IllegalTransitionException(wakingUp, action)
        }
    }

    /**
     * The reader has been sent Start. If the reader disconnects or falls asleep, the flow reserves
     * it again with no exclusions; NotInitialized and reader lists are ignored from here on.
     * Cancel goes through Canceling, so the reader gets a Cancel command rather than the
     * transaction failing locally.
     */
    private fun reduce(preparing: Transaction.State.Preparing, action: Transaction.Action): Transaction.State {
        return when (action) {
            is Transaction.Action.NotInitialized -> preparing
            is Transaction.Action.AvailableReaders -> preparing

            is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
                is ReaderState.Disconnected -> Transaction.State.ReservingReader(
                    preparing.info, preparing.readerInfo,
                    emptySet(), preparing.reader
                )

                is ReaderState.FallingInSleep -> Transaction.State.ReservingReader(
                    preparing.info, preparing.readerInfo,
                    emptySet(), preparing.reader
                )

                is TransactionReaderStates.RequestingGratuity.GratuityNotSupported ->
                    Transaction.State.GratuityNotSupported(
                        preparing.info, preparing.readerInfo,
                        readerState.requestType, preparing.reader
                    )

                is ReaderState.Sleeping -> Transaction.State.WakingUpReader(
                    preparing.info, preparing.readerInfo,
                    preparing.reader
                )

                // Checked after the specific reader states above, which may also be TransactionReaderStates
                is TransactionReaderStates -> onTransactionReaderStatesWhilePreparing(preparing, readerState)

                else -> preparing
            }

            is Transaction.Action.Cancel -> Transaction.State.Canceling(
                preparing.info, preparing.readerInfo,
                preparing.reader
            )

            is Transaction.Action.ReaderConnectionAvailable -> preparing
            is Transaction.Action.BluetoothDisabled -> preparing
            is Transaction.Action.DirectPair -> preparing
            else -> throw IllegalTransitionException(preparing, action)
        }
    }

    /**
     * The reader has offered installment options. Only an option on that list is sent on, and
     * Cancel goes through Canceling.
     */
    private fun reduce(
        selectInstallment: Transaction.State.SelectInstallment,
        action: Transaction.Action,
    ): Transaction.State {
        return when (action) {
            is Transaction.Action.NotInitialized -> selectInstallment
            is Transaction.Action.AvailableReaders -> selectInstallment

            is Transaction.Action.SelectInstallment -> {
                // Only accept an option that is among the offered ones
                val option = selectInstallment.options.firstOrNull {
                    // Options match on cardType and installments. The offered instance is stored,
                    // not the caller's.
                    it.cardType == action.option.cardType && it.installments == action.option.installments
                }
                if (option != null) {
                    Transaction.State.SelectingInstallment(
                        selectInstallment.info, selectInstallment.readerInfo,
                        option, selectInstallment.reader
                    )
                } else {
                    // An option that is not on offer is ignored, and the state waits for another
                    // choice.
                    selectInstallment
                }
            }

            is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
                is ReaderState.Disconnected -> Transaction.State.ReservingReader(
                    selectInstallment.info, selectInstallment.readerInfo,
                    emptySet(), selectInstallment.reader
                )

                is ReaderState.FallingInSleep -> Transaction.State.ReservingReader(
                    selectInstallment.info, selectInstallment.readerInfo,
                    emptySet(), selectInstallment.reader
                )

                is ReaderState.Sleeping -> Transaction.State.WakingUpReader(
                    selectInstallment.info, selectInstallment.readerInfo,
                    selectInstallment.reader
                )

                is TransactionReaderStates.Declined -> Transaction.State.Failed(
                    selectInstallment.readerInfoOrNull(), selectInstallment.info,
                    readerState.reason, selectInstallment.readerOrNull()
                )

                else -> selectInstallment
            }

            is Transaction.Action.Cancel -> Transaction.State.Canceling(
                selectInstallment.info, selectInstallment.readerInfo,
                selectInstallment.reader
            )

            is Transaction.Action.ReaderConnectionAvailable -> selectInstallment
            is Transaction.Action.BluetoothDisabled -> selectInstallment
            is Transaction.Action.DirectPair -> selectInstallment
            else -> throw IllegalTransitionException(selectInstallment, action)
        }
    }

    /**
     * The installment choice has been sent. HasFinalAmount continues to Initializing with the
     * reader's TransactionInfo, and Declined fails with the reader's reason.
     */
    private fun reduce(
        selecting: Transaction.State.SelectingInstallment,
        action: Transaction.Action,
    ): Transaction.State {
        return when (action) {
            is Transaction.Action.NotInitialized -> selecting
            is Transaction.Action.AvailableReaders -> selecting

            is Transaction.Action.Cancel -> Transaction.State.Canceling(
                selecting.info, selecting.readerInfo,
                selecting.reader
            )

            is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
                is ReaderState.Disconnected -> Transaction.State.ReservingReader(
                    selecting.info, selecting.readerInfo,
                    emptySet(), selecting.reader
                )

                is ReaderState.FallingInSleep -> Transaction.State.ReservingReader(
                    selecting.info, selecting.readerInfo,
                    emptySet(), selecting.reader
                )

                is ReaderState.Sleeping -> Transaction.State.WakingUpReader(
                    selecting.info, selecting.readerInfo,
                    selecting.reader
                )

                is TransactionReaderStates.HasFinalAmount -> Transaction.State.Initializing(
                    readerState.transaction, selecting.readerInfo, selecting.reader
                )

                is TransactionReaderStates.Declined -> Transaction.State.Failed(
                    selecting.readerInfoOrNull(), selecting.info,
                    readerState.reason, selecting.readerOrNull()
                )

                else -> selecting
            }

            is Transaction.Action.ReaderConnectionAvailable -> selecting
            is Transaction.Action.BluetoothDisabled -> selecting
            is Transaction.Action.DirectPair -> selecting
            else -> throw IllegalTransitionException(selecting, action)
        }
    }

    /**
     * Waits for the customer's tip. Tipping progress reports go to analytics without changing
     * state. Invalid values go to WrongGratuityValue, and the reader's next transaction step moves
     * the flow on.
     */
    private fun reduce(
        gratuity: Transaction.State.WaitingForGratuity,
        action: Transaction.Action
    ): Transaction.State {
        return when (action) {
            is Transaction.Action.NotInitialized -> gratuity
            is Transaction.Action.AvailableReaders -> gratuity
            is Transaction.Action.SelectGratuity -> {
                // The caller's chosen mode replaces the apiStyle of this reader model's gratuity
                // config, so the info carries the mode actually used. Without a config for the
                // model, the choice goes ahead with the info unchanged.
                val config = gratuity.info.paymentConfiguration.gratuityConfigs.find { it?.readerModel == gratuity.readerInfo.model }
                    ?: return Transaction.State.SelectingGratuity(gratuity.info, gratuity.readerInfo, gratuity.mode, action.gratuity, action.isFromPreset, gratuity.reader)
                val updatedConfig = config.copy(apiStyle = action.mode)
                // PaymentConfiguration is rebuilt with every field copied and only this model's
                // gratuity entry swapped. Other entries, null ones included, are kept as they are.
                gratuity.info.mutate(
                    PaymentConfiguration(
                        currency = gratuity.info.paymentConfiguration.currency,
                        configs = gratuity.info.paymentConfiguration.configs,
                        accountTypeSelectionEnabled = gratuity.info.paymentConfiguration.accountTypeSelectionEnabled,
                        installmentConfig = gratuity.info.paymentConfiguration.installmentConfig,
                        gratuityConfigs = gratuity.info.paymentConfiguration.gratuityConfigs.map { if (it?.readerModel == gratuity.readerInfo.model) updatedConfig else it }
                    )
                ).let {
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
                    Transaction.State.WrongGratuityValue(gratuity.info, gratuity.readerInfo, gratuity.mode, readerState.error, gratuity.reader)
                }
                is TransactionReaderStates.RequestingGratuity.TippingAmountError -> {
                    Transaction.State.WrongGratuityValue(gratuity.info, gratuity.readerInfo, gratuity.mode, readerState.error, gratuity.reader)
                }
                is GratuityManager.State.WaitingForGratuity -> {
                    val tippingEvent = readerState.tippingEvent
                    // Reported only when the reader supplied an event. The state itself does not
                    // change.
                    if (tippingEvent != null) {
                        reporter.report(TransactionAnalyticsReporter.Event.TippingInProgressEvent(tippingEvent, gratuity.info, gratuity.readerInfo))
                    }
                    gratuity
                }
                is GratuityManager.State.GratuityProvided -> {
                    val tippingCompletedEvent = readerState.tippingCompletedEvent
                    // The completion event also carries the reader's status. As with progress, the
                    // flow then waits for the reader's next step.
                    if (tippingCompletedEvent != null) {
                        reporter.report(TransactionAnalyticsReporter.Event.TippingCompletedTrackEvent(readerState.status, tippingCompletedEvent, gratuity.info, gratuity.readerInfo))
                    }
                    gratuity
                }
                is TransactionReaderStates.Declined -> {
                    Transaction.State.Failed(gratuity.readerInfoOrNull(), gratuity.info, readerState.reason, gratuity.readerOrNull())
                }
                is TransactionReaderStates.SelectingInstallment -> {
                    // The installment and final amount steps take the TransactionInfo from the
                    // reader's report.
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
            is Transaction.Action.SelectAccessibilityMode -> {
                // Accessibility can be chosen during tip entry as well as during PresentCard.
                Transaction.State.PreparingAccessibilityConfiguration(gratuity.info, gratuity.readerInfo, action.mode, gratuity.reader)
            }
            is Transaction.Action.ReaderConnectionAvailable -> gratuity
            is Transaction.Action.BluetoothDisabled -> gratuity
            is Transaction.Action.DirectPair -> gratuity
            else -> throw IllegalTransitionException(gratuity, action)
        }
    }

    /**
     * The tip has been sent by mutate, and a repeated SelectGratuity is ignored until the reader
     * answers. Unlike WaitingForGratuity, tipping progress reports are not sent to analytics here.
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
     * The reader reported that tipping is not supported. CancelGratuity carries on without a tip
     * through CancelingGratuity, and Cancel ends the transaction through Canceling.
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
     * Waits for the reader to accept the value sent on entry. HasGratuityValue continues to
     * Initializing with the reader's TransactionInfo, and a repeated CancelGratuity is ignored.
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
     * SelectGratuity goes straight to SelectingGratuity without the apiStyle change that
     * WaitingForGratuity makes. A new gratuity request returns to WaitingForGratuity with the
     * reader's limits and fresh accessibility modes.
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
                // A card may already be in the reader when it reports Preparing. Card presentation
                // is then skipped, and the entry mode comes from the stats.
                readerState.stats.cardPresenceState.isCardPresented -> Transaction.State.CardPresented(info, readerInfo, readerState.stats.toCardEntryMode(), reader)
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

    /**
     * Waits for a card. Preparing reports refresh the info when the reader carries a different
     * TransactionInfo instance. A PIN request here is treated as contactless, with no PIN bypass.
     */
    private fun Transaction.State.PresentCard.reduce(action: Transaction.Action): Transaction.State = when (action) {
        is Transaction.Action.AvailableReaders -> this
        is Transaction.Action.NotInitialized -> this
        is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
            is ReaderState.Disconnected -> Transaction.State.ReservingReader(info, readerInfo, setOf(), reader)
            is ReaderState.FallingInSleep -> Transaction.State.ReservingReader(info, readerInfo, setOf(), reader)
            is ReaderState.Sleeping -> Transaction.State.WakingUpReader(info, readerInfo, reader)
            is TransactionReaderStates.Declined -> Transaction.State.Failed(readerInfoOrNull(), info, readerState.reason, readerOrNull())
            is TransactionReaderStates.Preparing -> when {
                readerState.stats.cardPresenceState.isCardPresented -> Transaction.State.CardPresented(info, readerInfo, readerState.stats.toCardEntryMode(), reader)
                // This is an identity check, so any new instance from the reader replaces the info
                // even when it is equal. The accessibility modes already held are reused.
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
     * RequestAccessibilityMode has been sent. Cancel and repeated mode choices are ignored until
     * the reader answers. A gratuity request at this point records the mode in the info with
     * HighContrastWhiteOnBlue and goes to tip entry.
     */
    private fun Transaction.State.PreparingAccessibilityConfiguration.reduce(action: Transaction.Action): Transaction.State = when (action) {
        is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
            is ReaderState.Disconnected -> Transaction.State.ReservingReader(info, readerInfo, setOf(), reader)
            is ReaderState.FallingInSleep -> Transaction.State.ReservingReader(info, readerInfo, setOf(), reader)
            is ReaderState.Sleeping -> Transaction.State.WakingUpReader(info, readerInfo, reader)
            is TransactionReaderStates.SelectingAccessibilityMode -> Transaction.State.AccessibilityConfiguration(info, readerInfo, readerState.mode, readerState.configs, reader)
            is TransactionReaderStates.Preparing -> when {
                readerState.stats.cardPresenceState.isCardPresented -> Transaction.State.CardPresented(info, readerInfo, readerState.stats.toCardEntryMode(), reader)
                // Unlike PresentCard, the modes are read from the reader again when the reader's
                // info instance changes.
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
     * The mode's options are shown. The caller either configures the mode or cancels the
     * configuration, and mutate sends either choice to the reader.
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
                // The mode is stored in the info before Preparing. For HighContrast, the
                // configuration must be a HighContrastModeType or the cast throws
                // ClassCastException. Speech always gets HighContrastWhiteOnBlue.
                val mutated = when (accessibilityMode) {
                    AccessibilityModeType.HighContrast -> info.mutate(accessibilityMode, accessibilityConfiguration as HighContrastModeType)
                    AccessibilityModeType.Speech -> info.mutate(accessibilityMode, HighContrastModeType.HighContrastWhiteOnBlue)
                }
                // mutate does not send Start for this step, because the reader has already
                // reported TransactionStarted.
                Transaction.State.Preparing(mutated.maybeRequestGratuity(readerInfo.model), readerInfo, reader)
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
     * The reader was told to drop the configuration. TransactionStarted returns to Preparing with
     * the info unchanged, and again without a new Start command.
     */
    private fun Transaction.State.CancelingAccessibilityMode.reduce(action: Transaction.Action): Transaction.State = when (action) {
        is Transaction.Action.NotInitialized -> this
        is Transaction.Action.AvailableReaders -> this
        is Transaction.Action.UpdateReaderState -> when (action.state) {
            is ReaderState.Disconnected -> Transaction.State.ReservingReader(info, readerInfo, setOf(), reader)
            is ReaderState.FallingInSleep -> Transaction.State.ReservingReader(info, readerInfo, setOf(), reader)
            is ReaderState.Sleeping -> Transaction.State.WakingUpReader(info, readerInfo, reader)
            is TransactionReaderStates.TransactionStarted -> Transaction.State.Preparing(info.maybeRequestGratuity(readerInfo.model), readerInfo, reader)
            else -> this
        }
        is Transaction.Action.Cancel -> Transaction.State.Canceling(info, readerInfo, reader)
        is Transaction.Action.ReaderConnectionAvailable -> this
        is Transaction.Action.BluetoothDisabled -> this
        is Transaction.Action.DirectPair -> this
        else -> throw IllegalTransitionException(this, action)
    }

    /**
     * A card is in the reader. A disconnect reloads readers instead of reserving the same reader.
     * Preparing reports are checked in order: card removed, then entry mode changed, then
     * TransactionInfo instance changed.
     */
    private fun reduce(presented: Transaction.State.CardPresented, action: Transaction.Action): Transaction.State =
        when (action) {
            is Transaction.Action.AvailableReaders -> presented
            is Transaction.Action.NotInitialized -> presented
            is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
                is ReaderState.Disconnected -> Transaction.State.LoadingReaders(presented.info, emptySet())
                is ReaderState.FallingInSleep -> Transaction.State.ReservingReader(
                    presented.info,
                    presented.readerInfo,
                    emptySet(),
                    presented.reader
                )
                is ReaderState.Sleeping -> Transaction.State.WakingUpReader(
                    presented.info,
                    presented.readerInfo,
                    presented.reader
                )
                is TransactionsInitializer.State.SelectExtApp -> Transaction.State.PaymentAppList(
                    presented.info,
                    presented.readerInfo,
                    presented.cardEntryMode,
                    readerState.apps,
                    presented.reader
                )
                is TransactionReaderStates.Preparing -> when {
                    // If the card is gone, the flow goes back to PresentCard, with accessibility
                    // modes read from the reader again.
                    !readerState.stats.cardPresenceState.isCardPresented -> Transaction.State.PresentCard(
                        presented.info,
                        presented.readerInfo,
                        getAvailableAccessibilityModes(presented.reader),
                        presented.reader
                    )
                    // Example: a state presented as Chip whose stats now say CtlsCardRead gives
                    // CardPresented with Contactless.
                    readerState.stats.toCardEntryMode() != presented.cardEntryMode -> Transaction.State.CardPresented(
                        presented.info,
                        presented.readerInfo,
                        readerState.stats.toCardEntryMode(),
                        presented.reader
                    )
                    readerState.transaction !== presented.info -> Transaction.State.CardPresented(
                        readerState.transaction,
                        presented.readerInfo,
                        presented.cardEntryMode,
                        presented.reader
                    )
                    else -> presented
                }
                is TransactionReaderStates.PinEntrance -> {
                    // PIN can only be skipped for chip cards when the reader supports bypass
                    val canSkipPin = readerState.configuration.pinByPassSupport == PinByPassSupported.Supported &&
                        presented.cardEntryMode == CardEntryMode.Chip
                    // Bypass is offered only when the reader supports it and the card was
                    // inserted. Validating is treated the same as Authorizing.
                    Transaction.State.PinEntrance(
                        presented.info,
                        presented.readerInfo,
                        presented.cardEntryMode,
                        canSkipPin,
                        readerState.digits,
                        presented.reader
                    )
                }
                is TransactionReaderStates.Authorizing -> Transaction.State.Authorizing(
                    presented.info,
                    presented.readerInfo,
                    presented.cardEntryMode,
                    presented.reader
                )
                is TransactionReaderStates.Validating -> Transaction.State.Authorizing(
                    presented.info,
                    presented.readerInfo,
                    presented.cardEntryMode,
                    presented.reader
                )
                is TransactionReaderStates.Declined -> Transaction.State.Failed(
                    presented.readerInfoOrNull(),
                    presented.info,
                    readerState.reason,
                    presented.readerOrNull()
                )
                else -> presented
            }
            is Transaction.Action.Cancel -> Transaction.State.Canceling(
                presented.info,
                presented.readerInfo,
                presented.reader
            )
            is Transaction.Action.ReaderConnectionAvailable -> presented
            is Transaction.Action.BluetoothDisabled -> presented
            is Transaction.Action.DirectPair -> presented
            else -> throw IllegalTransitionException(presented, action)
        }

    /**
     * The card offers several payment apps. SelectPaymentsApp picks by index into apps, and an
     * index outside the list throws. A new SelectExtApp report replaces the list.
     */
    private fun reduce(list: Transaction.State.PaymentAppList, action: Transaction.Action): Transaction.State =
        when (action) {
            is Transaction.Action.AvailableReaders -> list
            is Transaction.Action.NotInitialized -> list
            is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
                is ReaderState.Disconnected -> Transaction.State.LoadingReaders(list.info, emptySet())
                is ReaderState.FallingInSleep -> Transaction.State.ReservingReader(
                    list.info,
                    list.readerInfo,
                    emptySet(),
                    list.reader
                )
                is ReaderState.Sleeping -> Transaction.State.WakingUpReader(
                    list.info,
                    list.readerInfo,
                    list.reader
                )
                is TransactionsInitializer.State.SelectExtApp -> Transaction.State.PaymentAppList(
                    list.info,
                    list.readerInfo,
                    list.cardEntryMode,
                    readerState.apps,
                    list.reader
                )
                is TransactionReaderStates.Authorizing -> Transaction.State.Authorizing(
                    list.info,
                    list.readerInfo,
                    list.cardEntryMode,
                    list.reader
                )
                is TransactionReaderStates.Validating -> Transaction.State.Authorizing(
                    list.info,
                    list.readerInfo,
                    list.cardEntryMode,
                    list.reader
                )
                is TransactionReaderStates.Declined -> Transaction.State.Failed(
                    list.readerInfoOrNull(),
                    list.info,
                    readerState.reason,
                    list.readerOrNull()
                )
                else -> list
            }
            is Transaction.Action.SelectPaymentsApp -> Transaction.State.SelectingPaymentApp(
                list.info,
                list.readerInfo,
                list.cardEntryMode,
                list.apps[action.appIndex],
                list.reader
            )
            is Transaction.Action.Cancel -> Transaction.State.Canceling(
                list.info,
                list.readerInfo,
                list.reader
            )
            is Transaction.Action.ReaderConnectionAvailable -> list
            is Transaction.Action.BluetoothDisabled -> list
            is Transaction.Action.DirectPair -> list
            else -> throw IllegalTransitionException(list, action)
        }

    /**
     * mutate sends the choice to the reader. Initialized returns to CardPresented with the same
     * entry mode, and authorization or a decline follows as in PaymentAppList.
     */
    private fun reduce(app: Transaction.State.SelectingPaymentApp, action: Transaction.Action): Transaction.State =
        when (action) {
            is Transaction.Action.AvailableReaders -> app
            is Transaction.Action.NotInitialized -> app
            is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
                is ReaderState.Disconnected -> Transaction.State.LoadingReaders(app.info, emptySet())
                is ReaderState.FallingInSleep -> Transaction.State.ReservingReader(
                    app.info,
                    app.readerInfo,
                    emptySet(),
                    app.reader
                )
                is ReaderState.Sleeping -> Transaction.State.WakingUpReader(
                    app.info,
                    app.readerInfo,
                    app.reader
                )
                is TransactionsInitializer.State.Initialized -> Transaction.State.CardPresented(
                    app.info,
                    app.readerInfo,
                    app.cardEntryMode,
                    app.reader
                )
                is TransactionReaderStates.Authorizing -> Transaction.State.Authorizing(
                    app.info,
                    app.readerInfo,
                    app.cardEntryMode,
                    app.reader
                )
                is TransactionReaderStates.Validating -> Transaction.State.Authorizing(
                    app.info,
                    app.readerInfo,
                    app.cardEntryMode,
                    app.reader
                )
                is TransactionReaderStates.Declined -> Transaction.State.Failed(
                    app.readerInfoOrNull(),
                    app.info,
                    readerState.reason,
                    app.readerOrNull()
                )
                else -> app
            }
            is Transaction.Action.Cancel -> Transaction.State.Canceling(
                app.info,
                app.readerInfo,
                app.reader
            )
            is Transaction.Action.ReaderConnectionAvailable -> app
            is Transaction.Action.BluetoothDisabled -> app
            is Transaction.Action.DirectPair -> app
            else -> throw IllegalTransitionException(app, action)
        }

    /**
     * PIN entry is in progress. Losing the reader or sleep now fails with ReaderDisconnected
     * instead of reconnecting. New digit counts replace the state while canSkipPin is kept, and
     * Preparing or authorization reports move on with the reader's TransactionInfo.
     */
    private fun reduce(entrance: Transaction.State.PinEntrance, action: Transaction.Action): Transaction.State =
        when (action) {
            is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
                is ReaderState.Disconnected -> Transaction.State.Failed(
                    entrance.readerInfoOrNull(),
                    entrance.info,
                    TransactionFailureReason.ReaderDisconnected(translations),
                    entrance.readerOrNull()
                )
                is ReaderState.FallingInSleep, is ReaderState.Sleeping -> Transaction.State.Failed(
                    entrance.readerInfoOrNull(),
                    entrance.info,
                    TransactionFailureReason.ReaderDisconnected(translations),
                    entrance.readerOrNull()
                )
                is TransactionReaderStates.Preparing -> Transaction.State.Authorizing(
                    readerState.transaction,
                    entrance.readerInfo,
                    entrance.cardEntryMode,
                    entrance.reader
                )
                is TransactionReaderStates.PinEntrance -> Transaction.State.PinEntrance(
                    entrance.info,
                    entrance.readerInfo,
                    entrance.cardEntryMode,
                    entrance.canSkipPin,
                    readerState.digits,
                    entrance.reader
                )
                is TransactionReaderStates.WrongPin -> Transaction.State.WrongPinEntered(
                    entrance.info,
                    entrance.readerInfo,
                    entrance.cardEntryMode,
                    readerState.lastAttempt,
                    entrance.canSkipPin,
                    entrance.reader
                )
                is TransactionReaderStates.Authorizing -> Transaction.State.Authorizing(
                    readerState.transaction,
                    entrance.readerInfo,
                    entrance.cardEntryMode,
                    entrance.reader
                )
                is TransactionReaderStates.Validating -> Transaction.State.Authorizing(
                    readerState.transaction,
                    entrance.readerInfo,
                    entrance.cardEntryMode,
                    entrance.reader
                )
                is TransactionReaderStates.Declined -> Transaction.State.Failed(
                    entrance.readerInfoOrNull(),
                    entrance.info,
                    readerState.reason,
                    entrance.readerOrNull()
                )
                else -> entrance
            }
            is Transaction.Action.Cancel -> Transaction.State.Canceling(
                entrance.info,
                entrance.readerInfo,
                entrance.reader
            )
            is Transaction.Action.ReaderConnectionAvailable -> entrance
            is Transaction.Action.BluetoothDisabled -> entrance
            is Transaction.Action.DirectPair -> entrance
            else -> throw IllegalTransitionException(entrance, action)
        }

    /**
     * Only a new PIN prompt, a decline or loss of the reader leave this state. The bypass flag
     * from the PIN step is kept for the next prompt.
     */
    private fun reduce(entered: Transaction.State.WrongPinEntered, action: Transaction.Action): Transaction.State =
        when (action) {
            is Transaction.Action.UpdateReaderState -> when (val readerState = action.state) {
                is ReaderState.Disconnected -> Transaction.State.Failed(
                    entered.readerInfoOrNull(),
                    entered.info,
                    TransactionFailureReason.ReaderDisconnected(translations),
                    entered.readerOrNull()
                )
                is ReaderState.FallingInSleep, is ReaderState.Sleeping -> Transaction.State.Failed(
                    entered.readerInfoOrNull(),
                    entered.info,
                    TransactionFailureReason.ReaderDisconnected(translations),
                    entered.readerOrNull()
                )
                is TransactionReaderStates.PinEntrance -> Transaction.State.PinEntrance(
                    entered.info,
                    entered.readerInfo,
                    entered.cardEntryMode,
                    entered.canSkipPin,
                    readerState.digits,
                    entered.reader
                )
                is TransactionReaderStates.Declined -> Transaction.State.Failed(
                    entered.readerInfoOrNull(),
                    entered.info,
                    readerState.reason,
                    entered.readerOrNull()
                )
                else -> entered
            }
            is Transaction.Action.Cancel -> Transaction.State.Canceling(
                entered.info,
                entered.readerInfo,
                entered.reader
            )
            is Transaction.Action.ReaderConnectionAvailable -> entered
            is Transaction.Action.BluetoothDisabled -> entered
            is Transaction.Action.DirectPair -> entered
            else -> throw IllegalTransitionException(entered, action)
        }

    /**
     * Authorization is in progress, and Cancel is ignored. The reader can send the flow back to
     * card presentation or PIN, or end it with a signature, card removal, approval or completion.
     * Losing the reader fails with ReaderDisconnected.
     */
    private fun reduce(
        authorizing: Transaction.State.Authorizing,
        action: Transaction.Action
    ): Transaction.State = when (action) {
        is Transaction.Action.Cancel -> authorizing
        is Transaction.Action.ReaderConnectionAvailable -> authorizing
        is Transaction.Action.UpdateReaderState -> when (action.state) {
            is ReaderState.Disconnected,
            is ReaderState.FallingInSleep,
            is ReaderState.Sleeping -> {
                Transaction.State.Failed(
                    authorizing.readerInfoOrNull(),
                    authorizing.info,
                    TransactionFailureReason.ReaderDisconnected(
                        translations
                    ),
                    authorizing.readerOrNull()
                )
            }
            is TransactionReaderStates.Preparing ->
                if (action.state.stats.cardPresenceState.isCardPresented)
                    // A Preparing report here restarts the card step with the reader's
                    // TransactionInfo, whether or not a card is still present.
                    Transaction.State.CardPresented(
                        action.state.transaction,
                        authorizing.readerInfo,
                        action.state.stats.toCardEntryMode(),
                        authorizing.reader
                    )
                else
                    Transaction.State.PresentCard(
                        action.state.transaction,
                        authorizing.readerInfo,
                        getAvailableAccessibilityModes(authorizing.reader),
                        authorizing.reader
                    )
            is TransactionReaderStates.PinEntrance -> Transaction.State.PinEntrance(
                authorizing.info,
                authorizing.readerInfo,
                authorizing.cardEntryMode,
                false,
                action.state.digits,
                authorizing.reader
            )
            is TransactionReaderStates.Declined -> Transaction.State.Failed(
                authorizing.readerInfoOrNull(),
                authorizing.info,
                action.state.reason,
                authorizing.readerOrNull()
            )
            is TransactionReaderStates.SignatureRequired -> {
                val card = CardInfo(
                    action.state.payload.cardHolderName,
                    action.state.payload.cardLastDigits,
                    action.state.payload.cardType
                )
                // Keeps the merchant info from the report next to the card details, for the
                // signature screen.
                Transaction.State.RequireSignature(
                    authorizing.info,
                    authorizing.readerInfo,
                    authorizing.cardEntryMode,
                    card,
                    action.state.merchantInfo,
                    authorizing.reader
                )
            }
            is TransactionReaderStates.RemoveCard ->
                if (action.state.stats.cardPresenceState == CardPresenceState.CardInserted)
                    // Card removal is asked for only when a card is still inserted. A swiped or
                    // contactless card ignores the report, and the flow waits for approval or
                    // completion.
                    Transaction.State.RemoveCard(
                        authorizing.info,
                        authorizing.readerInfo,
                        authorizing.cardEntryMode,
                        action.state.payload,
                        authorizing.reader
                    )
                else
                    authorizing
            is TransactionReaderStates.ApprovedMessage ->
                Transaction.State.Approved(
                    authorizing.info,
                    authorizing.readerInfo,
                    authorizing.cardEntryMode,
                    action.state.payload.toResult(),
                    action.state.payload,
                    authorizing.reader
                )
            is TransactionReaderStates.Completing ->
                Transaction.State.Completed(
                    authorizing.info,
                    authorizing.readerInfo,
                    authorizing.cardEntryMode,
                    action.state.payload.toResult(),
                    action.state.payload,
                    authorizing.reader
                )
            else -> authorizing
        }
        is Transaction.Action.DirectPair -> authorizing
        is Transaction.Action.BluetoothDisabled -> authorizing
        else -> throw IllegalTransitionException(authorizing, action)
    }

    /**
     * A signature is needed. Unlike Authorizing, Cancel is still accepted here. UploadSignature
     * hands the signature to UploadingSignature, and mutate sends it to the reader.
     */
    private fun reduce(
        signature: Transaction.State.RequireSignature,
        action: Transaction.Action
    ): Transaction.State = when (action) {
        is Transaction.Action.Cancel -> Transaction.State.Canceling(
            signature.info,
            signature.readerInfo,
            signature.reader
        )
        is Transaction.Action.ReaderConnectionAvailable -> signature
        is Transaction.Action.UploadSignature -> Transaction.State.UploadingSignature(
            signature.info, signature.readerInfo, signature.cardEntryMode, action.signature,
            signature.reader
        )
        is Transaction.Action.UpdateReaderState -> when (action.state) {
            is ReaderState.Disconnected,
            is ReaderState.FallingInSleep,
            is ReaderState.Sleeping -> {
                Transaction.State.Failed(
                    signature.readerInfoOrNull(),
                    signature.info,
                    TransactionFailureReason.ReaderDisconnected(
                        translations
                    ),
                    signature.readerOrNull()
                )
            }
            is TransactionReaderStates.Declined -> Transaction.State.Failed(
                signature.readerInfoOrNull(),
                signature.info,
                action.state.reason,
                signature.readerOrNull()
            )
            else -> signature
        }
        is Transaction.Action.DirectPair -> signature
        is Transaction.Action.BluetoothDisabled -> signature
        else -> throw IllegalTransitionException(signature, action)
    }

    /**
     * SignatureCollected has been sent. Cancel is ignored and the reader decides the outcome;
     * losing the reader fails with ReaderDisconnected.
     */
    private fun reduce(
        signature: Transaction.State.UploadingSignature,
        action: Transaction.Action
    ): Transaction.State = when (action) {
        is Transaction.Action.Cancel -> signature
        is Transaction.Action.ReaderConnectionAvailable -> signature
        is Transaction.Action.UpdateReaderState -> when (action.state) {
            is ReaderState.Disconnected,
            is ReaderState.FallingInSleep,
            is ReaderState.Sleeping -> {
                Transaction.State.Failed(
                    signature.readerInfoOrNull(),
                    signature.info,
                    TransactionFailureReason.ReaderDisconnected(
                        translations
                    ),
                    signature.readerOrNull()
                )
            }
            is TransactionReaderStates.Declined -> Transaction.State.Failed(
                signature.readerInfoOrNull(),
                signature.info,
                action.state.reason,
                signature.readerOrNull()
            )
            is TransactionReaderStates.ApprovedMessage ->
                Transaction.State.Approved(
                    signature.info,
                    signature.readerInfo,
                    signature.cardEntryMode,
                    action.state.payload.toResult(),
                    action.state.payload,
                    signature.reader
                )
            is TransactionReaderStates.RemoveCard ->
                if (action.state.stats.cardPresenceState == CardPresenceState.CardInserted)
                    Transaction.State.RemoveCard(
                        signature.info,
                        signature.readerInfo,
                        signature.cardEntryMode,
                        action.state.payload,
                        signature.reader
                    )
                else signature
            is TransactionReaderStates.Completing ->
                Transaction.State.Completed(
                    signature.info,
                    signature.readerInfo,
                    signature.cardEntryMode,
                    action.state.payload.toResult(),
                    action.state.payload,
                    signature.reader
                )
            else -> signature
        }
        is Transaction.Action.DirectPair -> signature
        is Transaction.Action.BluetoothDisabled -> signature
        else -> throw IllegalTransitionException(signature, action)
    }

    /**
     * Approved, with the payload kept. Sleep or disconnect completes with that payload, and so
     * does Completing, which ignores the payload in its report. A later Declined still turns into
     * Failed.
     */
    private fun reduce(
        approved: Transaction.State.Approved,
        action: Transaction.Action
    ): Transaction.State = when (action) {
        is Transaction.Action.Cancel -> approved
        is Transaction.Action.ReaderConnectionAvailable -> approved
        is Transaction.Action.UpdateReaderState -> when (action.state) {
            is ReaderState.Sleeping,
            is ReaderState.FallingInSleep,
            is ReaderState.Disconnected ->
                Transaction.State.Completed(
                    approved.info,
                    approved.readerInfo,
                    approved.cardEntryMode,
                    approved.payload.toResult(),
                    approved.payload,
                    approved.reader
                )
            is TransactionReaderStates.Declined -> Transaction.State.Failed(
                approved.readerInfoOrNull(),
                approved.info,
                action.state.reason,
                approved.readerOrNull()
            )
            is TransactionReaderStates.RemoveCard ->
                if (action.state.stats.cardPresenceState == CardPresenceState.CardInserted)
                    // The card is still inserted, so the flow waits for it to be removed before
                    // completing.
                    Transaction.State.RemoveCard(
                        approved.info,
                        approved.readerInfo,
                        approved.cardEntryMode,
                        action.state.payload,
                        approved.reader
                    )
                else approved
            is TransactionReaderStates.Completing ->
                Transaction.State.Completed(
                    approved.info,
                    approved.readerInfo,
                    approved.cardEntryMode,
                    approved.payload.toResult(),
                    approved.payload,
                    approved.reader
                )
            else -> approved
        }
        is Transaction.Action.DirectPair -> approved
        is Transaction.Action.BluetoothDisabled -> approved
        else -> throw IllegalTransitionException(approved, action)
    }

    /**
     * Waits for the card to be pulled out. Completion uses the payload kept in this state, whether
     * it is triggered by the reader's Completing report or by the reader going away.
     */
    private fun reduce(
        card: Transaction.State.RemoveCard,
        action: Transaction.Action
    ): Transaction.State =
        when (action) {
            is Transaction.Action.Cancel -> card
            is Transaction.Action.ReaderConnectionAvailable -> card
            is Transaction.Action.UpdateReaderState -> when (action.state) {
                is ReaderState.Sleeping,
                is ReaderState.FallingInSleep,
                is ReaderState.Disconnected ->
                    Transaction.State.Completed(
                        card.info,
                        card.readerInfo,
                        card.cardEntryMode,
                        card.payload.toResult(),
                        card.payload,
                        card.reader
                    )
                is TransactionReaderStates.Declined -> Transaction.State.Failed(
                    card.readerInfoOrNull(),
                    card.info,
                    action.state.reason,
                    card.readerOrNull()
                )
                is TransactionReaderStates.Completing -> Transaction.State.Completed(
                    card.info,
                    card.readerInfo,
                    card.cardEntryMode,
                    card.payload.toResult(),
                    card.payload,
                    card.reader
                )
                else -> card
            }
            is Transaction.Action.DirectPair -> card
            is Transaction.Action.BluetoothDisabled -> card
            else -> throw IllegalTransitionException(card, action)
        }

    /**
     * mutate sent Cancel on entry. Losing the reader settles as CanceledByUser. If the reader
     * completes anyway, the transaction ends as Completed, with the entry mode taken from the
     * report's stats.
     */
    private fun reduce(
        canceling: Transaction.State.Canceling,
        action: Transaction.Action
    ): Transaction.State =
        when (action) {
            is Transaction.Action.Cancel -> canceling
            is Transaction.Action.ReaderConnectionAvailable -> canceling
            is Transaction.Action.UpdateReaderState -> when (action.state) {
                is ReaderState.Sleeping,
                is ReaderState.FallingInSleep,
                is ReaderState.Disconnected -> Transaction.State.Failed(
                    canceling.readerInfoOrNull(),
                    canceling.info,
                    TransactionFailureReason.CanceledByUser(
                        translations
                    ),
                    canceling.readerOrNull()
                )
                is TransactionReaderStates.Declined -> Transaction.State.Failed(
                    canceling.readerInfoOrNull(),
                    canceling.info,
                    action.state.reason,
                    canceling.readerOrNull()
                )
                is TransactionReaderStates.Completing -> Transaction.State.Completed(
                    canceling.info,
                    canceling.readerInfo,
                    action.state.stats.toCardEntryMode(),
                    action.state.payload.toResult(),
                    action.state.payload,
                    canceling.reader
                )
                else -> canceling
            }
            is Transaction.Action.BluetoothDisabled -> canceling
            is Transaction.Action.DirectPair -> canceling
            else -> throw IllegalTransitionException(canceling, action)
        }

    /**
     * Terminal state. The listed actions are ignored, and any other action, reader lists included,
     * throws IllegalTransitionException.
     */
    private fun reduce(
        completed: Transaction.State.Completed,
        action: Transaction.Action
    ): Transaction.State =
        when (action) {
            is Transaction.Action.Cancel -> completed
            is Transaction.Action.ReaderConnectionAvailable -> completed
            is Transaction.Action.UpdateReaderState -> completed
            is Transaction.Action.DirectPair -> completed
            is Transaction.Action.BluetoothDisabled -> completed
            else -> throw IllegalTransitionException(completed, action)
        }

    /**
     * Terminal for the payment flow. CompleteFailedTransaction moves on so that mutate can send
     * Complete to the reader, when one is held. Reader and list updates are ignored.
     */
    private fun reduce(
        failed: Transaction.State.Failed,
        action: Transaction.Action
    ): Transaction.State =
        when (action) {
            is Transaction.Action.Cancel -> failed
            is Transaction.Action.ReaderConnectionAvailable -> failed
            is Transaction.Action.UpdateReaderState -> failed
            is Transaction.Action.AvailableReaders -> failed
            is Transaction.Action.SelectReader -> failed
            is Transaction.Action.DirectPair -> failed
            is Transaction.Action.BluetoothDisabled -> failed
            is Transaction.Action.CompleteFailedTransaction ->
                Transaction.State.CompletingFailedTransaction(
                    failed.readerInfo, failed.info, failed.reason, failed.reader
                )
            else -> throw IllegalTransitionException(failed, action)
        }

    /**
     * The last state after a failure. Every accepted action, including a repeated
     * CompleteFailedTransaction, leaves it unchanged, so Complete is sent only on the step into
     * this state.
     */
    private fun reduce(
        transaction: Transaction.State.CompletingFailedTransaction,
        action: Transaction.Action
    ): Transaction.State =
        when (action) {
            is Transaction.Action.Cancel -> transaction
            is Transaction.Action.UpdateReaderState -> transaction
            is Transaction.Action.AvailableReaders -> transaction
            is Transaction.Action.SelectReader -> transaction
            is Transaction.Action.BluetoothDisabled -> transaction
            is Transaction.Action.DirectPair -> transaction
            is Transaction.Action.CompleteFailedTransaction -> transaction
            else -> throw IllegalTransitionException(transaction, action)
        }
}
