/*
 * Drives one card payment screen as a reducer-based state machine. View intents and events
 * observed from the transactions manager, the payment configuration manager and the active
 * transaction are all wrapped as Action values and folded into a new PaymentViewModel.State by the
 * reduce overloads. The reducers mostly just choose the next state, while mutate compares the
 * previous and next state and performs the matching side effects, such as attaching or detaching
 * observers and forwarding commands to the transaction. A run goes from Initial through
 * LoadingPaymentConfiguration and ConnectingToTransactionsManager, then either Scheduling or a
 * direct match, then ConnectingToTransaction, and then follows the transaction's own states until
 * Completed, Failed or Stop. Observer ownership follows the state: the config observer lives from
 * Start to Stop, the manager observer until a transaction is found, and the transaction observer
 * while the state holds a transaction.
 */
package com.torlatro.sdk.feature.cardreader.models.payment

import com.torlatro.sdk.commons.state.MutableState
import com.torlatro.sdk.commons.state.StateObserver
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.feature.cardreader.payment.AvailableReader
import com.torlatro.sdk.feature.cardreader.payment.CardEntryMode
import com.torlatro.sdk.feature.cardreader.payment.CardInfo
import com.torlatro.sdk.feature.cardreader.payment.CardPaymentApp
import com.torlatro.sdk.feature.cardreader.payment.GratuityValueError
import com.torlatro.sdk.feature.cardreader.payment.InstallmentOption
import com.torlatro.sdk.feature.cardreader.payment.InternalTippingConfiguration
import com.torlatro.sdk.feature.cardreader.payment.InternalTorlatroReaderTippingStyle
import com.torlatro.sdk.feature.cardreader.payment.MerchantInfo
import com.torlatro.sdk.feature.cardreader.payment.PayPalReaderTippingStyle
import com.torlatro.sdk.feature.cardreader.payment.PurchaseInfo
import com.torlatro.sdk.feature.cardreader.payment.SelectedReaderInfo
import com.torlatro.sdk.feature.cardreader.payment.Signature
import com.torlatro.sdk.feature.cardreader.payment.Transaction
import com.torlatro.sdk.feature.cardreader.payment.TransactionFailureReason
import com.torlatro.sdk.feature.cardreader.payment.TransactionInfo
import com.torlatro.sdk.feature.cardreader.payment.TransactionReference
import com.torlatro.sdk.feature.cardreader.payment.TransactionsManager
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfiguration
import com.torlatro.sdk.feature.cardreader.payment.configuration.PaymentConfigurationManager
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeConfig
import com.torlatro.sdk.feature.cardreader.readers.core.AccessibilityModeType
import com.torlatro.sdk.feature.cardreader.readers.core.MultiTransportReader
import com.torlatro.sdk.feature.cardreader.readers.core.Reader
import com.torlatro.sdk.feature.cardreader.readers.core.ReaderModel
import com.torlatro.sdk.feature.cardreader.readers.core.update.UpdateReaderError
import com.torlatro.sdk.feature.tipping.core.GratuityRequestType
import kotlin.math.ceil

/**
 * Takes a single TransactionsManager, which supplies the manager state, the payment settings state
 * and actions, and the list of active transactions used by the cancel-all intent.
 */
internal class PaymentViewModelImpl(
    private val transactionsManager: TransactionsManager,
) : PaymentViewModel {
    /**
     * Starts in State.Initial, with mutate handed to MutableState.create together with the initial
     * value. All transition effects in this class live in mutate, apart from the gratuity settings
     * update and the cancel-all intent, which run inside their reducers.
     */
    private val _state: MutableState<PaymentViewModel.State> =
        MutableState.create<PaymentViewModel.State>(State.Initial, ::mutate)
    /**
     * Read-only view of _state exposed through the PaymentViewModel interface; only action()
     * writes to it.
     */
    override val state: com.torlatro.sdk.commons.state.State<PaymentViewModel.State> = _state
    /**
     * Feeds the manager's transaction list into the reducer. Active and finished transactions are
     * joined with active ones first, so the reference lookup in the HasTransactions reducer
     * prefers an active transaction but also finds a finished one with the same reference id.
     */
    private val transactionsManagerStateObserver = StateObserver<TransactionsManager.State> {
        // Empty becomes NoTransactions, which moves ConnectingToTransactionsManager straight to
        // Scheduling.
        when (it) {
            is TransactionsManager.State.Empty -> action(Action.NoTransactions)
            is TransactionsManager.State.HasTransaction ->
                action(Action.HasTransactions(it.active + it.finished))
        }
    }

    /**
     * Turns payment configuration states into actions. Offline and NoConfiguration both count as
     * no configuration and let the flow continue without tipping styles. The three waiting or
     * loading states return without dispatching, so the view model stays in
     * LoadingPaymentConfiguration until one of the other three states arrives.
     */
    private val paymentConfigurationManagerStateObserver =
        StateObserver<PaymentConfigurationManager.State> {
            action(
                when (it) {
                    is PaymentConfigurationManager.State.Offline ->
                        Action.NoPaymentConfig
                    is PaymentConfigurationManager.State.HasConfiguration ->
                        Action.PaymentConfigValue(it.configuration.gratuityConfigs)
                    is PaymentConfigurationManager.State.NoConfiguration ->
                        Action.NoPaymentConfig
                    is PaymentConfigurationManager.State.WaitingForNetwork -> return@StateObserver
                    is PaymentConfigurationManager.State.WaitingForRetry -> return@StateObserver
                    is PaymentConfigurationManager.State.Loading -> return@StateObserver
                }
            )
        }

    /**
     * Translates each transaction state into a view-model action carrying the transaction info and
     * reader info needed to build the matching view state. The reducers then accept these actions
     * only while the current state holds a transaction.
     */
    private val transactionStateObserver = StateObserver<Transaction.State> {
        // Progress is rounded up with ceil before it reaches the view, so 42.3 is shown as 43
        // while whole values pass unchanged. Failed reads its reader with a null-safe call, so a
        // failure without a reader reports no connection type.
        when (it) {
            is Transaction.State.BluetoothDisabled ->
                action(Action.BluetoothDisabled(it.info))
            is Transaction.State.SelectReader ->
                action(Action.SelectReader(it.info, it.readers))
            is Transaction.State.NoReaderAvailable ->
                action(Action.ConnectReader(it.info, it.directPairUri))
            is Transaction.State.SelectInstallment ->
                action(Action.SelectInstallment(it.info, it.options))
            is Transaction.State.ReservingReader ->
                action(Action.WaitingForReader(it.info, it.readerInfo))
            is Transaction.State.WaitingReaderConnected ->
                action(Action.ConnectingToReader(it.info, it.readerInfo, it.configuring))
            is Transaction.State.WaitingReaderTurnedOn ->
                action(Action.PowerOnReader(it.info, it.readerInfo))
            is Transaction.State.WakingUpReader ->
                action(Action.WakingUpReader(it.info, it.readerInfo))
            is Transaction.State.ReaderUpdating ->
                action(Action.ReaderUpdating(
                    it.info,
                    it.readerInfo,
                    ceil(it.progress.toDouble()).toInt()
                ))
            is Transaction.State.UpdateFailed ->
                action(Action.UpdateFailed(it.info, it.readerInfo, it.error))
            is Transaction.State.ReaderRebooting ->
                action(Action.ReaderRebooting(it.info, it.readerInfo))
            is Transaction.State.WaitingForGratuity ->
                action(Action.WaitForGratuity(
                    it.info,
                    it.readerInfo,
                    it.mode,
                    it.maxPercentage,
                    it.allowCents,
                    it.availableAccessibilityModes
                ))
            is Transaction.State.WrongGratuityValue ->
                action(Action.SetWrongGratuityValue(it.info, it.readerInfo, it.mode, it.error))
            is Transaction.State.GratuityNotSupported ->
                action(Action.ShowGratuityNotSupported(it.info, it.readerInfo, it.mode))
            is Transaction.State.Initializing ->
                action(Action.Initializing(it.info, it.readerInfo))
            is Transaction.State.PresentCard ->
                action(Action.PresentCard(it.info, it.readerInfo, it.availableAccessibilityModes))
            is Transaction.State.AccessibilityConfiguration ->
                action(Action.ConfigureAccessibilityMode(it.accessibilityMode, it.configuration))
            is Transaction.State.CardPresented ->
                action(Action.CardPresented(it.info, it.readerInfo, it.cardEntryMode))
            is Transaction.State.PaymentAppList ->
                action(Action.SelectPaymentApp(it.info, it.readerInfo, it.cardEntryMode, it.apps))
            is Transaction.State.PinEntrance ->
                action(
                    Action.PinEntrance(
                        it.canSkipPin,
                        it.digits,
                        it.info,
                        it.readerInfo
                    )
                )
            is Transaction.State.WrongPinEntered ->
                action(
                    Action.WrongPinEntered(
                        it.canSkipPin,
                        it.lastAttempt,
                        it.info,
                        it.readerInfo
                    )
                )
            is Transaction.State.Authorizing ->
                action(Action.Authorizing(it.info, it.readerInfo, it.cardEntryMode))
            is Transaction.State.RequireSignature ->
                action(Action.RequireSignature(it.info, it.readerInfo, it.cardInfo, it.merchantInfo))
            is Transaction.State.UploadingSignature ->
                action(Action.UploadingSignature(it.info, it.readerInfo))
            is Transaction.State.RemoveCard ->
                action(Action.RemoveCard(it.info, it.readerInfo))
            is Transaction.State.Approved ->
                action(Action.Approved(it.info, it.readerInfo))
            is Transaction.State.Completed -> action(
                Action.Complete(
                    it.info,
                    it.readerInfo,
                    it.result,
                    it.reader.toReaderConnectionType(),
                    it.cardEntryMode
                )
            )
            is Transaction.State.Failed ->
                action(Action.Failed(it.reason, it.reader?.toReaderConnectionType()))
            // The other transaction states have no view state of their own.
            else -> Unit
        }
    }

    // Runs the side effects of a transition between two states
    internal fun mutate(prev: PaymentViewModel.State, next: PaymentViewModel.State) {
        // Each check compares prev and next, so an effect fires once on entry into a state and not
        // on every reduction to the same kind of state. For example, a second SelectReader event
        // while already in ReservingReader does not resend the reader choice.
        val wasInitial = prev is State.Initial
        // Start moves from Initial to LoadingPaymentConfiguration, and only then is the config
        // observer attached; its first usable value moves the flow on.
        if (wasInitial && next is State.LoadingPaymentConfiguration) {
            transactionsManager.paymentSettings.state.addObserver(
                paymentConfigurationManagerStateObserver
            )
        }
        // Any move back to Initial, which only Stop produces, detaches the config observer. Stop
        // while already in Initial does nothing here because wasInitial is true.
        if (!wasInitial && next is State.Initial) {
            transactionsManager.paymentSettings.state.removeObserver(
                paymentConfigurationManagerStateObserver
            )
        }
        // The manager observer is attached only when configuration loading ends in
        // ConnectingToTransactionsManager. The tipping styles are sent inside the reducer that
        // produces that state, so they are already in the settings before any transaction list is
        // seen.
        val wasLoading = prev is State.LoadingPaymentConfiguration
        if (wasLoading && next is State.ConnectingToTransactionsManager) {
            transactionsManager.state.addObserver(transactionsManagerStateObserver)
        }
        // Entering LoadingPaymentConfiguration from any other state, in practice Initial after
        // Start, detaches the manager observer. A run that was stopped while it was still attached
        // therefore starts again without it until loading ends.
        if (!wasLoading && next is State.LoadingPaymentConfiguration) {
            transactionsManager.state.removeObserver(transactionsManagerStateObserver)
        }
        // The installment choice is sent when the user's pick creates SelectingInstallment; the
        // transaction's next state then replaces this one.
        if (prev !is State.SelectingInstallment && next is State.SelectingInstallment) {
            next.transaction.action(Transaction.Action.SelectInstallment(next.option))
        }
        // Asks the transaction to reserve the reader chosen by the SelectReader reducer,
        // identified by its tag.
        if (prev !is State.ReservingReader && next is State.ReservingReader) {
            next.transaction.action(Transaction.Action.SelectReader(next.tag))
        }
        // Only the step from ConnectingToTransactionsManager to Scheduling schedules a new
        // transaction, and reaching Scheduling that way means no transaction with this reference
        // was listed. The new transaction is then picked up through the manager observer by the
        // HasTransactions reducer.
        if (prev is State.ConnectingToTransactionsManager && next is State.Scheduling) {
            transactionsManager.action(
                TransactionsManager.Action.ScheduleTransaction(
                    next.amount,
                    next.reference,
                    next.tippingConfig,
                    next.features
                )
            )
        }
        // Forwards the position the user chose in the app-name list built for PaymentAppsList.
        if (prev is State.PaymentAppsList && next is State.SelectingPaymentsApp) {
            next.transaction.action(Transaction.Action.SelectPaymentsApp(next.appIndex))
        }
        // Forwards the chosen accessibility mode. The transaction answers with an
        // AccessibilityConfiguration state, which the reducer accepts only in
        // SelectingAccessibilityMode.
        if (prev is State.SelectAccessibilityMode && next is State.SelectingAccessibilityMode) {
            next.transaction.action(Transaction.Action.SelectAccessibilityMode(next.mode))
        }
        // Forwards the configuration the user submitted for the mode.
        if (prev is State.ConfigureAccessibilityMode && next is State.ConfiguringAccessibilityMode) {
            next.transaction.action(Transaction.Action.ConfigureAccessibilityMode(next.configuration))
        }
        // Cancels only the accessibility configuration step and not the transaction itself.
        if (prev is State.ConfigureAccessibilityMode && next is State.CancelingAccessibilityMode) {
            next.transaction.action(Transaction.Action.CancelAccessibilityConfiguration)
        }
        // The first entry into a transaction-holding state swaps observers: the manager observer
        // is dropped and the transaction's own observer is attached. Moves between two
        // transaction-holding states keep the existing subscription, and every reducer making such
        // a move copies the same transaction across.
        if (prev !is StateWithTransaction && next is StateWithTransaction) {
            transactionsManager.state.removeObserver(transactionsManagerStateObserver)
            next.transaction.state.addObserver(transactionStateObserver)
        }
        // Leaving for a state without the interface, such as Completed, Failed or Initial, stops
        // observing prev's transaction. Failed still keeps its transaction as a plain field for
        // CompleteFailedTransaction.
        if (prev is StateWithTransaction && next !is StateWithTransaction) {
            prev.transaction.state.removeObserver(transactionStateObserver)
        }
        // Sends the captured signature once, when the intent turns RequireSignature into
        // UploadSignature.
        if (prev is State.RequireSignature && next is State.UploadSignature) {
            next.transaction.action(Transaction.Action.UploadSignature(next.signature))
        }
        // Sends the amount, mode and preset flag taken from the SelectGratuity intent.
        if (prev is State.WaitingForGratuity && next is State.SelectingGratuity) {
            next.transaction.action(
                Transaction.Action.SelectGratuity(
                    next.amount,
                    next.mode,
                    next.isPreset
                )
            )
        }
        // Cancels the gratuity step after the user dismissed the not-supported notice.
        if (prev is State.GratuityNotSupported && next is State.CancelingGratuity) {
            next.transaction.action(Transaction.Action.CancelGratuity)
        }
        // Cancel is sent once, on first entry into Canceling. Canceling keeps the transaction
        // observer, so the states the transaction reports afterwards still drive the view.
        if (prev !is State.Canceling && next is State.Canceling) {
            next.transaction.action(Transaction.Action.Cancel)
        }
        // Runs after the observer block above. When Failed turns into CompletingFailedTransaction,
        // the transaction observer is therefore back in place before CompleteFailedTransaction is
        // sent.
        if (prev is State.Failed && next is State.CompletingFailedTransaction) {
            next.transaction.action(Transaction.Action.CompleteFailedTransaction)
        }
    }

    /**
     * Routes each action to its typed overload through smart casts. The when covers a sealed
     * class, so an Action subtype without a branch fails to compile. Each action overload returns
     * this when the action does not fit the current state, so stale or out-of-order events leave
     * the state unchanged.
     */
    internal fun PaymentViewModel.State.reduce(action: Action): PaymentViewModel.State =
        when (action) {
            is Action.Intent -> reduce(action.intent)
            is Action.PaymentConfigValue -> reduce(action)
            is Action.NoPaymentConfig ->
                reduce(action)
            is Action.NoTransactions ->
                reduce(action)
            is Action.HasTransactions ->
                reduce(action)
            is Action.BluetoothDisabled ->
                reduce(action)
            is Action.SelectInstallment ->
                reduce(action)
            is Action.SelectReader -> reduce(action)
            is Action.ConnectReader -> reduce(action)
            is Action.WaitingForReader -> reduce(action)
            is Action.ConnectingToReader -> reduce(action)
            is Action.PowerOnReader -> reduce(action)
            is Action.WakingUpReader -> reduce(action)
            is Action.ReaderUpdating -> reduce(action)
            is Action.UpdateFailed -> reduce(action)
            is Action.ReaderRebooting -> reduce(action)
            is Action.WaitForGratuity -> reduce(action)
            is Action.ShowGratuityNotSupported -> reduce(action)
            is Action.SetWrongGratuityValue -> reduce(action)
            is Action.Initializing -> reduce(action)
            is Action.PresentCard -> reduce(action)
            is Action.ConfigureAccessibilityMode -> reduce(action)
            is Action.CardPresented -> reduce(action)
            is Action.SelectPaymentApp -> reduce(action)
            is Action.PinEntrance -> reduce(action)
            is Action.WrongPinEntered -> reduce(action)
            is Action.Authorizing -> reduce(action)
            is Action.RequireSignature -> reduce(action)
            is Action.UploadingSignature -> reduce(action)
            is Action.RemoveCard -> reduce(action)
            is Action.Approved -> reduce(action)
            is Action.Complete -> reduce(action)
            is Action.Failed -> reduce(action)
        }

    /**
     * Entry point for the view. Intents are wrapped so they share the same reduce-and-log path as
     * observed events.
     */
    override fun intent(intent: PaymentViewModel.ViewIntent) {
        action(Action.Intent(intent))
    }

    /**
     * Reduces inside _state.update, so the next state is computed from the current value. The
     * PaymentConfigValue and CancelActiveTransactions reducers send commands from inside this
     * lambda.
     */
    private fun action(action: Action) {
        _state.update {
            val next = it.reduce(action)
            // States and actions log through their toString overrides. These print the type name
            // and at most a tag, a progress value, an update error or an installment option, or
            // the wrapped intent, and never the transaction list.
            Log.PaymentViewModel.d("State: $it -> $next. Action: $action")
            next
        }
    }

    /**
     * Same pattern for view intents. Each branch goes to its typed overload, and all of them
     * except Stop and CancelActiveTransactions accept the intent only in one or two specific
     * states.
     */
    private fun PaymentViewModel.State.reduce(intent: PaymentViewModel.ViewIntent): PaymentViewModel.State =
        when (intent) {
            is PaymentViewModel.ViewIntent.Start -> reduce(intent)
            is PaymentViewModel.ViewIntent.SelectInstallment -> reduce(intent)
            is PaymentViewModel.ViewIntent.SelectApp -> reduce(intent)
            is PaymentViewModel.ViewIntent.SelectGratuity -> reduce(intent)
            is PaymentViewModel.ViewIntent.CancelGratuity -> reduce(intent)
            is PaymentViewModel.ViewIntent.Stop -> reduce(intent)
            is PaymentViewModel.ViewIntent.UploadSignature -> reduce(intent)
            is PaymentViewModel.ViewIntent.Cancel -> reduce(intent)
            is PaymentViewModel.ViewIntent.ShowAvailableAccessibilityModes -> reduce(intent)
            is PaymentViewModel.ViewIntent.HideAvailableAccessibilityModes -> reduce(intent)
            is PaymentViewModel.ViewIntent.SelectAccessibilityMode -> reduce(intent)
            is PaymentViewModel.ViewIntent.ConfigureAccessibilityMode -> reduce(intent)
            is PaymentViewModel.ViewIntent.CancelAccessibilityMode -> reduce(intent)
            is PaymentViewModel.ViewIntent.HideAvailableAccessibilityModesInGratuity ->
                reduce(intent)
            is PaymentViewModel.ViewIntent.CompleteFailedTransaction -> reduce(intent)
            is PaymentViewModel.ViewIntent.CancelActiveTransactions -> reduce(intent)
        }

    /**
     * Only LoadingPaymentConfiguration consumes the configuration. It pushes per-reader tipping
     * styles to the payment settings and then moves on, carrying amount, reference, tipping config
     * and features unchanged. A value arriving in any other state is ignored.
     */
    private fun PaymentViewModel.State.reduce(value: Action.PaymentConfigValue): PaymentViewModel.State =
        when (this) {
            is State.LoadingPaymentConfiguration -> {
                // Runs before the state changes, so the SelectApiTippingStyle actions are sent
                // before mutate attaches the manager observer.
                maybeUpdateGratuityConfigurations(value.gratuityConfigList)
                State.ConnectingToTransactionsManager(amount, reference, tippingConfig, features)
            }
            else -> this
        }

    /**
     * Without a configuration the flow continues the same way, but no SelectApiTippingStyle
     * actions are sent.
     */
    private fun PaymentViewModel.State.reduce(config: Action.NoPaymentConfig): PaymentViewModel.State =
        when (this) {
            is State.LoadingPaymentConfiguration ->
                State.ConnectingToTransactionsManager(amount, reference, tippingConfig, features)
            else -> this
        }

    // Picks the tipping style for every reader model and hands it to the payment settings
    private fun State.LoadingPaymentConfiguration.maybeUpdateGratuityConfigurations(
        gratuityConfigs: List<PaymentConfiguration.Gratuity?>,
    ) {
        // Style shared by ReaderModel.DatecsV1 and DatecsV2, taken from
        // torlatroReaderTippingStyle. It uses a plain let on a nullable receiver, so a missing
        // tippingConfig reaches the when as a null style and yields null.
        val dsType = tippingConfig?.torlatroReaderTippingStyle
            .let { tippingStyle ->
                val datecsV2Config = gratuityConfigs.firstOrNull {
                    // Only the first entry for DatecsV2 counts, and null entries never match. If
                    // there is no such entry, every branch below yields null.
                    it?.readerModel == ReaderModel.DatecsV2
                }
                // Default candidate: the first offered style, or the entry's settingStyle when
                // availableStyles is null or empty. The Amount and Percentage branches fall back
                // to it when no style of their kind is offered.
                var gratuityRequestType =
                    datecsV2Config?.availableStyles
                        ?.firstOrNull() ?: datecsV2Config?.settingStyle

                when (tippingStyle) {
                    null -> null
                    InternalTorlatroReaderTippingStyle.Default -> gratuityRequestType
                    // Amount picks the first non-Percent style. For example, availableStyles
                    // [Percent, Total] gives Total, while [Percent] alone falls back to the
                    // default candidate, which is that Percent style.
                    InternalTorlatroReaderTippingStyle.Amount -> {
                        datecsV2Config
                            ?.availableStyles
                            ?.firstOrNull { it !is GratuityRequestType.Percent }
                            ?.let { gratuityRequestType = it }
                        return@let gratuityRequestType
                    }
                    // Percentage picks the first Percent style. With availableStyles [Total,
                    // Extra] it finds none and returns Total, the default candidate.
                    InternalTorlatroReaderTippingStyle.Percentage -> {
                        datecsV2Config
                            ?.availableStyles
                            ?.firstOrNull { it is GratuityRequestType.Percent }
                            ?.let { gratuityRequestType = it }
                        return@let gratuityRequestType
                    }
                    // SDKConfigured ignores availableStyles and uses settingStyle only when the
                    // entry is enabled; a disabled or missing entry gives null.
                    InternalTorlatroReaderTippingStyle.SDKConfigured -> {
                        if (datecsV2Config?.isEnabled == true) {
                            gratuityRequestType = datecsV2Config.settingStyle
                        } else {
                            gratuityRequestType = null
                        }
                        return@let gratuityRequestType
                    }
                    // None, like a missing style, sends null for these reader models.
                    InternalTorlatroReaderTippingStyle.None -> null
                }
            }
        // Style for ReaderModel.DatecsV3, chosen from payPalReaderTippingStyle in the same way but
        // with its own fallbacks.
        val datecsProType = tippingConfig?.payPalReaderTippingStyle.let { tippingStyle ->
            val datecsV3Config = gratuityConfigs.firstOrNull {
                it?.readerModel == ReaderModel.DatecsV3
            }
            // Unlike the block above, the default candidate here is only the first offered style,
            // with no settingStyle fallback. A null or empty list gives null.
            var gratuityRequestType = datecsV3Config?.availableStyles
                ?.firstOrNull()

            when (tippingStyle) {
                PayPalReaderTippingStyle.Default -> gratuityRequestType
                is PayPalReaderTippingStyle.CustomAmount -> {
                    datecsV3Config?.availableStyles
                        ?.firstOrNull {
                            // CustomAmount takes the first Total or Extra style and otherwise
                            // keeps the first offered style.
                            it is GratuityRequestType.Total || it is GratuityRequestType.Extra
                        }
                        ?.let { gratuityRequestType = it }
                    return@let gratuityRequestType
                }
                is PayPalReaderTippingStyle.PredefinedPercentage -> {
                    // PredefinedPercentage needs an offered Percent style. If one exists, it is
                    // replaced by a new Percent built from tippingStyle.options, with the server's
                    // maxPercentage passed to getOptions, while minPAVersion and allowCents come
                    // from the offered style.
                    datecsV3Config?.availableStyles
                        ?.firstOrNull {
                            it is GratuityRequestType.Percent
                        }?.let {
                            // If options is null or getOptions returns null, a Percent style is
                            // still sent, but with an empty options list. When no Percent style is
                            // offered at all, the default candidate is kept.
                            gratuityRequestType =
                                tippingStyle.options?.getOptions(datecsV3Config.maxPercentage)
                                    ?.let { options ->
                                        GratuityRequestType.Percent(
                                            options,
                                            it.minPAVersion,
                                            it.allowCents
                                        )
                                    } ?: GratuityRequestType.Percent(
                                emptyList(),
                                it.minPAVersion,
                                it.allowCents
                            )
                        }
                    return@let gratuityRequestType
                }
                // Same rule as for the other readers: settingStyle only for an enabled entry,
                // otherwise null.
                PayPalReaderTippingStyle.SDKConfigured -> {
                    if (datecsV3Config?.isEnabled == true) {
                        gratuityRequestType = datecsV3Config.settingStyle
                    } else {
                        gratuityRequestType = null
                    }
                    return@let gratuityRequestType
                }
                // Both None and a missing style send null.
                PayPalReaderTippingStyle.None -> null
                null -> null
            }
        }

        // The touch model ignores the tipping configuration entirely. Its entry's settingStyle is
        // used when the entry is enabled; a disabled or missing entry gives null.
        val androidTouchGratuity = gratuityConfigs
            .firstOrNull {
                it?.readerModel == ReaderModel.DatecsTouchV1
            }?.let { if (it.isEnabled) it.settingStyle else null }

        // Sends one SelectApiTippingStyle per ReaderModel value, null styles included, so each
        // model receives an explicit style on every load. The when has no else branch, so a new
        // ReaderModel entry must be given a style here before the code compiles.
        ReaderModel.values().map { readerModel ->
            val gratuityStyle = when (readerModel) {
                // DatecsV1 and DatecsV2 both use the style computed from the DatecsV2 entry.
                ReaderModel.DatecsV1 -> dsType
                ReaderModel.DatecsV2 -> dsType
                ReaderModel.DatecsV3 -> datecsProType
                ReaderModel.DatecsTouchV1 -> androidTouchGratuity
            }
            PaymentConfigurationManager.Action.SelectApiTippingStyle(
                readerModel,
                gratuityStyle
            )
        }.forEach { transactionsManager.paymentSettings.action(it) }
    }

    /**
     * An empty manager means there is nothing to resume, so ConnectingToTransactionsManager goes
     * to Scheduling and mutate schedules the transaction. In Scheduling itself, an empty list is
     * ignored.
     */
    private fun PaymentViewModel.State.reduce(notAvailable: Action.NoTransactions): PaymentViewModel.State =
        when (this) {
            is State.ConnectingToTransactionsManager -> {
                with(this) { State.Scheduling(amount, reference, tippingConfig, features) }
            }
            else -> this
        }

    /**
     * Transactions are matched to this payment by reference id only.
     */
    private fun PaymentViewModel.State.reduce(value: Action.HasTransactions): PaymentViewModel.State =
        when (this) {
            is State.Scheduling -> {
                // In Scheduling, a list without this reference is ignored, and the state keeps
                // waiting until a list containing the scheduled transaction arrives.
                value.transactions.firstOrNull { it.reference.id == reference.id }?.let {
                    State.ConnectingToTransaction(it)
                } ?: this
            }
            is State.ConnectingToTransactionsManager -> {
                // Before scheduling, a match means a transaction with this reference already
                // exists, so the view attaches to it instead of scheduling another. For example,
                // reference id X listed as active gives ConnectingToTransaction for X, while no
                // match gives Scheduling, which makes mutate schedule one.
                value.transactions.firstOrNull { it.reference.id == reference.id }?.let {
                    State.ConnectingToTransaction(it)
                } ?: with(this) { State.Scheduling(amount, reference, tippingConfig, features) }
            }
            else -> this
        }

    /**
     * The BluetoothDisabled branch comes first because that state also holds a transaction, and
     * repeated events keep the existing instance. Any other transaction-holding state switches to
     * it and keeps its transaction.
     */
    private fun PaymentViewModel.State.reduce(action: Action.BluetoothDisabled): PaymentViewModel.State = when (this) {
        is State.BluetoothDisabled -> this
        is StateWithTransaction -> State.BluetoothDisabled(action.info, transaction)
        else -> this
    }

    /**
     * Shows the options; the transaction then waits for the SelectInstallment intent.
     */
    private fun PaymentViewModel.State.reduce(action: Action.SelectInstallment): PaymentViewModel.State = when (this) {
        is StateWithTransaction ->
            State.SelectInstallment(action.options, action.info, transaction)
        else -> this
    }

    /**
     * No user choice is involved: the first online reader is taken, otherwise the first in the
     * list. The list must be non-empty, because first() throws NoSuchElementException on an empty
     * list.
     */
    private fun PaymentViewModel.State.reduce(action: Action.SelectReader): PaymentViewModel.State = when (this) {
        is StateWithTransaction -> {
            val selectedReader = action.readers.firstOrNull { it.isOnline } ?: action.readers.first()
            // Entering ReservingReader makes mutate send SelectReader with this tag.
            State.ReservingReader(selectedReader.tag, action.info, transaction)
        }
        else -> this
    }

    /**
     * directPairUri is passed through unchanged and may be null.
     */
    private fun PaymentViewModel.State.reduce(action: Action.ConnectReader): PaymentViewModel.State = when (this) {
        is StateWithTransaction -> State.ConnectReader(action.info, transaction, action.directPairUri)
        else -> this
    }

    /**
     * This and the following reader-status reducers rebuild the matching view state with fresh
     * info and the same transaction, whichever transaction-holding state is current.
     */
    private fun PaymentViewModel.State.reduce(action: Action.WaitingForReader): PaymentViewModel.State = when (this) {
        is StateWithTransaction -> State.WaitingForReader(action.info, action.cardReaderInfo, transaction)
        else -> this
    }

    private fun PaymentViewModel.State.reduce(action: Action.ConnectingToReader): PaymentViewModel.State = when (this) {
        is StateWithTransaction ->
            State.ConnectingToReader(action.info, action.cardReaderInfo, transaction, action.configuring)
        else -> this
    }

    /**
     * The PowerOnReader event is shown as ReaderIsSwitchedOff.
     */
    private fun PaymentViewModel.State.reduce(action: Action.PowerOnReader): PaymentViewModel.State = when (this) {
        is StateWithTransaction -> State.ReaderIsSwitchedOff(action.info, action.cardReaderInfo, transaction)
        else -> this
    }

    private fun PaymentViewModel.State.reduce(action: Action.WakingUpReader): PaymentViewModel.State = when (this) {
        is StateWithTransaction -> State.WakingUpReader(action.info, action.cardReaderInfo, transaction)
        else -> this
    }

    /**
     * progress arrives already rounded up by the transaction observer.
     */
    private fun PaymentViewModel.State.reduce(action: Action.ReaderUpdating): PaymentViewModel.State = when (this) {
        is StateWithTransaction ->
            State.ReaderUpdating(action.info, action.cardReaderInfo, action.progress, transaction)
        else -> this
    }

    private fun PaymentViewModel.State.reduce(action: Action.UpdateFailed): PaymentViewModel.State = when (this) {
        is StateWithTransaction ->
            State.UpdateFailed(action.info, action.cardReaderInfo, action.error, transaction)
        else -> this
    }

    private fun PaymentViewModel.State.reduce(action: Action.ReaderRebooting): PaymentViewModel.State =
        when (this) {
            is StateWithTransaction ->
                State.ReaderRebooting(action.info, action.cardReaderInfo, transaction)
            else -> this
        }

    /**
     * Keeps maxPercentage, allowCents and the accessibility modes, so SelectAccessibilityMode can
     * carry them and rebuild this state later.
     */
    private fun PaymentViewModel.State.reduce(action: Action.WaitForGratuity): PaymentViewModel.State = when (this) {
        is StateWithTransaction ->
            State.WaitingForGratuity(
                action.info,
                action.cardReaderInfo,
                transaction,
                action.mode,
                action.maxPercentage,
                action.allowCents,
                action.supportedAccessibilityModes
            )
        else -> this
    }

    private fun PaymentViewModel.State.reduce(action: Action.ShowGratuityNotSupported): PaymentViewModel.State = when (this) {
        is StateWithTransaction ->
            State.GratuityNotSupported(action.info, action.cardReaderInfo, transaction, action.mode)
        else -> this
    }

    private fun PaymentViewModel.State.reduce(action: Action.SetWrongGratuityValue): PaymentViewModel.State = when (this) {
        is StateWithTransaction ->
            State.WrongGratuityValue(action.info, action.cardReaderInfo, transaction, action.mode, action.error)
        else -> this
    }

    /**
     * The Initializing event is shown as StartingTransaction.
     */
    private fun PaymentViewModel.State.reduce(action: Action.Initializing): PaymentViewModel.State = when (this) {
        is StateWithTransaction ->
            State.StartingTransaction(action.info, action.cardReaderInfo, transaction)
        else -> this
    }

    /**
     * The supported accessibility modes decide hasAccessibilitySupport on the resulting state.
     */
    private fun PaymentViewModel.State.reduce(action: Action.PresentCard): PaymentViewModel.State = when (this) {
        is StateWithTransaction ->
            State.PresentCard(
                action.info,
                action.cardReaderInfo,
                action.supportedAccessibilityModes,
                transaction
            )
        else -> this
    }

    private fun PaymentViewModel.State.reduce(action: Action.CardPresented): PaymentViewModel.State = when (this) {
        is StateWithTransaction ->
            State.CardPresented(action.info, action.cardReaderInfo, action.entryMode, transaction)
        else -> this
    }

    /**
     * Accepted only after the user picked a mode, that is in SelectingAccessibilityMode; in any
     * other state the transaction's configuration request is dropped. The configurations list is
     * stored untyped in the state.
     */
    private fun PaymentViewModel.State.reduce(action: Action.ConfigureAccessibilityMode): PaymentViewModel.State = when (this) {
        is State.SelectingAccessibilityMode ->
            State.ConfigureAccessibilityMode(
                info,
                cardReaderInfo,
                action.mode,
                transaction,
                action.configurations
            )
        else -> this
    }

    /**
     * Only the app names are kept. The SelectApp intent later refers to an app by its position in
     * this list.
     */
    private fun PaymentViewModel.State.reduce(action: Action.SelectPaymentApp): PaymentViewModel.State = when (this) {
        is StateWithTransaction ->
            State.PaymentAppsList(
                action.info,
                action.cardReaderInfo,
                action.entryMode,
                action.apps.map { it.name }.toList(),
                transaction
            )
        else -> this
    }

    /**
     * canSkipPin and digits are passed through as the state's canSkipPinEntrance and digits.
     */
    private fun PaymentViewModel.State.reduce(action: Action.PinEntrance): PaymentViewModel.State = when (this) {
        is StateWithTransaction ->
            State.PinEntrance(
                action.canSkipPin,
                action.digits,
                action.info,
                action.cardReaderInfo,
                transaction
            )
        else -> this
    }

    private fun PaymentViewModel.State.reduce(action: Action.WrongPinEntered): PaymentViewModel.State = when (this) {
        is StateWithTransaction ->
            State.WrongPinEntered(
                action.canSkipPin,
                action.lastAttempt,
                action.info,
                action.cardReaderInfo,
                transaction
            )
        else -> this
    }

    private fun PaymentViewModel.State.reduce(action: Action.Authorizing): PaymentViewModel.State = when (this) {
        is StateWithTransaction ->
            State.Authorizing(action.info, action.cardReaderInfo, action.cardEntryMode, transaction)
        else -> this
    }

    /**
     * merchantIno is the action field that carries the merchant info into the state's
     * merchantInfo.
     */
    private fun PaymentViewModel.State.reduce(action: Action.RequireSignature): PaymentViewModel.State =
        when (this) {
            is StateWithTransaction ->
                State.RequireSignature(
                    action.info,
                    action.cardReaderInfo,
                    action.cardInfo,
                    action.merchantIno,
                    transaction
                )
            else -> this
        }

    /**
     * Replaces UploadSignature once the transaction reports that the upload is in progress.
     */
    private fun PaymentViewModel.State.reduce(action: Action.UploadingSignature): PaymentViewModel.State =
        when (this) {
            is StateWithTransaction ->
                State.UploadingSignature(action.info, action.cardReaderInfo, transaction)
            else -> this
        }

    private fun PaymentViewModel.State.reduce(action: Action.RemoveCard): PaymentViewModel.State =
        when (this) {
            is StateWithTransaction -> State.WaitingCardRemoval(action.info, action.cardReaderInfo, transaction)
            else -> this
        }

    private fun PaymentViewModel.State.reduce(action: Action.Approved): PaymentViewModel.State =
        when (this) {
            is StateWithTransaction -> State.Approved(action.info, action.cardReaderInfo, transaction)
            else -> this
        }

    /**
     * Completed holds no transaction, so mutate stops observing it. The connection type was
     * resolved from the reader when the action was built.
     */
    private fun PaymentViewModel.State.reduce(action: Action.Complete): PaymentViewModel.State =
        when (this) {
            is StateWithTransaction -> State.Completed(
                action.info,
                action.cardReaderInfo,
                action.payload,
                action.readerConnectionType,
                action.cardEntryMode
            )
            else -> this
        }

    /**
     * Failed keeps the transaction without being a StateWithTransaction, so observation stops here
     * and resumes only if CompleteFailedTransaction is requested.
     */
    private fun PaymentViewModel.State.reduce(action: Action.Failed): PaymentViewModel.State =
        when (this) {
            is StateWithTransaction -> State.Failed(transaction, action.reason, action.readerConnectionType)
            else -> this
        }

    /**
     * Records the user's pick, which mutate forwards to the transaction on entry.
     */
    private fun PaymentViewModel.State.reduce(installment: PaymentViewModel.ViewIntent.SelectInstallment): PaymentViewModel.State =
        when (this) {
            is State.SelectInstallment -> State.SelectingInstallment(installment.option, info, transaction)
            else -> this
        }

    /**
     * Only Initial accepts Start, so further Start intents are ignored until Stop returns to
     * Initial. The parameters are carried unchanged through the loading states until Scheduling
     * hands them to the manager.
     */
    private fun PaymentViewModel.State.reduce(start: PaymentViewModel.ViewIntent.Start): PaymentViewModel.State =
        when (this) {
            is State.Initial ->
                with(start) { State.LoadingPaymentConfiguration(amount, reference, tippingConfiguration, features) }
            else -> this
        }

    /**
     * selectApp.app is a position in the names list, which mutate forwards when leaving
     * PaymentAppsList.
     */
    private fun PaymentViewModel.State.reduce(selectApp: PaymentViewModel.ViewIntent.SelectApp): PaymentViewModel.State =
        when (this) {
            is State.PaymentAppsList ->
                State.SelectingPaymentsApp(info, cardReaderInfo, cardEntryMode, selectApp.app, transaction)
            else -> this
        }

    /**
     * Stop resets from any state without checks. mutate then detaches the config observer and, if
     * the state held a transaction, that transaction's observer too.
     */
    private fun PaymentViewModel.State.reduce(
        stop: PaymentViewModel.ViewIntent.Stop,
    ): PaymentViewModel.State = State.Initial

    /**
     * Accepted only while WaitingForGratuity. The amount, mode and preset flag come from the
     * intent, and mutate sends them to the transaction.
     */
    private fun PaymentViewModel.State.reduce(selectGratuity: PaymentViewModel.ViewIntent.SelectGratuity): PaymentViewModel.State =
        when (this) {
            is State.WaitingForGratuity ->
                State.SelectingGratuity(
                    info,
                    cardReaderInfo,
                    transaction,
                    selectGratuity.mode,
                    selectGratuity.gratuity,
                    selectGratuity.isPreset
                )
            else -> this
        }

    /**
     * Keeps the card and merchant info from RequireSignature next to the captured signature.
     */
    private fun PaymentViewModel.State.reduce(signature: PaymentViewModel.ViewIntent.UploadSignature): PaymentViewModel.State =
        when (this) {
            is State.RequireSignature ->
                State.UploadSignature(signature.signature, info, cardReaderInfo, cardInfo, merchantInfo, transaction)
            else -> this
        }

    /**
     * Cancelling the gratuity is accepted only from GratuityNotSupported.
     */
    private fun PaymentViewModel.State.reduce(cancelGratuity: PaymentViewModel.ViewIntent.CancelGratuity): PaymentViewModel.State =
        when (this) {
            is State.GratuityNotSupported -> State.CancelingGratuity(info, cardReaderInfo, transaction)
            else -> this
        }

    /**
     * From PresentCard, the three gratuity fields stay null; from WaitingForGratuity, they are
     * copied so the gratuity state can be rebuilt when the list is hidden.
     */
    private fun PaymentViewModel.State.reduce(showAvailableAccessibilityModes: PaymentViewModel.ViewIntent.ShowAvailableAccessibilityModes): PaymentViewModel.State =
        when (this) {
            is State.PresentCard ->
                State.SelectAccessibilityMode(
                    info,
                    cardReaderInfo,
                    supportedAccessibilityModes,
                    transaction
                )
            is State.WaitingForGratuity ->
                State.SelectAccessibilityMode(
                    info,
                    cardReaderInfo,
                    supportedAccessibilityModes,
                    transaction,
                    mode,
                    maxPercentage,
                    allowCents
                )
            else -> this
        }

    /**
     * Returns to PresentCard using the fields kept in SelectAccessibilityMode; any other state
     * ignores the intent.
     */
    private fun PaymentViewModel.State.reduce(hideAvailableAccessibilityModes: PaymentViewModel.ViewIntent.HideAvailableAccessibilityModes): PaymentViewModel.State =
        if (this is State.SelectAccessibilityMode) {
            State.PresentCard(
                info = info,
                cardReaderInfo = cardReaderInfo,
                supportedAccessibilityModes = supportedAccessibilityModes,
                transaction = transaction
            )
        } else {
            this
        }

    /**
     * Requires all three gratuity fields, which are set only when the list was opened from
     * WaitingForGratuity. If any of them is null, the intent is ignored.
     */
    private fun PaymentViewModel.State.reduce(hideAvailableAccessibilityModes: PaymentViewModel.ViewIntent.HideAvailableAccessibilityModesInGratuity): PaymentViewModel.State =
        if (this is State.SelectAccessibilityMode && mode != null && maxPercentage != null && allowCents != null) {
            State.WaitingForGratuity(
                info = info,
                cardReaderInfo = cardReaderInfo,
                transaction,
                mode,
                maxPercentage,
                allowCents,
                supportedAccessibilityModes = supportedAccessibilityModes
            )
        } else {
            this
        }

    /**
     * Entering CancelingAccessibilityMode makes mutate send CancelAccessibilityConfiguration to
     * the transaction.
     */
    private fun PaymentViewModel.State.reduce(cancelAccessibilityMode: PaymentViewModel.ViewIntent.CancelAccessibilityMode): PaymentViewModel.State =
        if (this is State.ConfigureAccessibilityMode) {
            State.CancelingAccessibilityMode(
                info = info,
                cardReaderInfo = cardReaderInfo,
                transaction
            )
        } else {
            this
        }

    /**
     * Entering CompletingFailedTransaction re-attaches the transaction observer and then sends
     * CompleteFailedTransaction.
     */
    private fun PaymentViewModel.State.reduce(completeFailedTransaction: PaymentViewModel.ViewIntent.CompleteFailedTransaction): PaymentViewModel.State =
        if (this is State.Failed) {
            State.CompletingFailedTransaction(transaction)
        } else {
            this
        }

    /**
     * Entering SelectingAccessibilityMode makes mutate send the chosen mode, and the transaction's
     * configuration request is accepted only in that state.
     */
    private fun PaymentViewModel.State.reduce(mode: PaymentViewModel.ViewIntent.SelectAccessibilityMode): PaymentViewModel.State =
        if (this is State.SelectAccessibilityMode) {
            State.SelectingAccessibilityMode(
                info,
                cardReaderInfo,
                mode.mode,
                transaction
            )
        } else {
            this
        }

    /**
     * Entering ConfiguringAccessibilityMode makes mutate send the submitted configuration.
     */
    private fun PaymentViewModel.State.reduce(mode: PaymentViewModel.ViewIntent.ConfigureAccessibilityMode): PaymentViewModel.State =
        if (this is State.ConfigureAccessibilityMode) {
            State.ConfiguringAccessibilityMode(
                info,
                cardReaderInfo,
                mode.mode,
                mode.config,
                transaction
            )
        } else {
            this
        }

    /**
     * Not a transition. It sends Cancel straight to every active transaction the manager lists,
     * not only the one this view follows, and returns the state unchanged, so mutate does nothing.
     * An empty list sends nothing.
     */
    private fun PaymentViewModel.State.reduce(cancelActiveTransactions: PaymentViewModel.ViewIntent.CancelActiveTransactions): PaymentViewModel.State {
        transactionsManager.activeTransactions.value.forEach {
            it.action(Transaction.Action.Cancel)
        }
        return this
    }

    /**
     * Needs both a held transaction and the CancelableState marker from PaymentViewModel; states
     * lacking either ignore Cancel.
     */
    private fun PaymentViewModel.State.reduce(cancel: PaymentViewModel.ViewIntent.Cancel): PaymentViewModel.State =
        if (this is StateWithTransaction && this is PaymentViewModel.CancelableState) {
            State.Canceling(transaction)
        } else {
            this
        }

    /**
     * Reports the transport of a MultiTransportReader as its text, falling back to the previously
     * active transport when none is active now. Other reader types, and a reader with neither
     * transport set, give null.
     */
    private fun Reader.toReaderConnectionType(): String? {
        if (this is MultiTransportReader) {
            val transportType = activeTransportType.value ?: previousActiveTransportType
            if (transportType != null) {
                return transportType.text
            }
        }
        return null
    }

    /**
     * Marker that mutate uses to decide when to observe a transaction: entering any implementing
     * state from a non-implementing one attaches the observer, and leaving one detaches it.
     * Reducers for transaction events accept those events only in implementing states.
     */
    interface StateWithTransaction {
        val transaction: Transaction
    }

    /**
     * Internal events fed to the reducer: a wrapped view intent, configuration and manager
     * results, and one subtype per observed transaction state. Each toString prints only the type
     * name, except Intent, which includes the intent.
     */
    sealed class Action {
        class Intent(val intent: PaymentViewModel.ViewIntent) : Action() {
            override fun toString(): String = "Intent[$intent]"
        }

        /**
         * Entries may be null; the per-reader lookups skip them.
         */
        class PaymentConfigValue(val gratuityConfigList: List<PaymentConfiguration.Gratuity?>) : Action() {
            override fun toString(): String = "PaymentConfigValue"
        }

        object NoPaymentConfig : Action() {
            override fun toString(): String = "NoPaymentConfig"
        }

        object NoTransactions : Action() {
            override fun toString(): String = "NoTransactions"
        }

        /**
         * Active transactions followed by finished ones.
         */
        class HasTransactions(val transactions: List<Transaction>) : Action() {
            override fun toString(): String = "HasTransactions"
        }

        class BluetoothDisabled(val info: PurchaseInfo) : Action() {
            override fun toString(): String = "BluetoothDisabled"
        }

        class SelectInstallment(
            val info: TransactionInfo,
            val options: List<InstallmentOption>,
        ) : Action() {
            override fun toString(): String = "SelectInstallment"
        }

        /**
         * The SelectReader reducer needs at least one reader in this list.
         */
        class SelectReader(
            val info: TransactionInfo,
            val readers: List<AvailableReader>,
        ) : Action() {
            override fun toString(): String = "SelectReader"
        }

        class ConnectReader(val info: TransactionInfo, val directPairUri: String?) : Action() {
            override fun toString(): String = "ConnectReader"
        }

        class WaitingForReader(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo,
        ) : Action() {
            override fun toString(): String = "WaitingForReader"
        }

        class ConnectingToReader(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo,
            val configuring: Boolean,
        ) : Action() {
            override fun toString(): String = "ConnectingToReader"
        }

        class PowerOnReader(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo,
        ) : Action() {
            override fun toString(): String = "PowerOnReader"
        }

        class WakingUpReader(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo,
        ) : Action() {
            override fun toString(): String = "WakingUpReader"
        }

        /**
         * Already rounded up to a whole number by the transaction observer.
         */
        class ReaderUpdating(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo,
            val progress: Int,
        ) : Action() {
            override fun toString(): String = "ReaderUpdating"
        }

        class UpdateFailed(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo,
            val error: UpdateReaderError,
        ) : Action() {
            override fun toString(): String = "UpdateFailed"
        }

        class ReaderRebooting(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo,
        ) : Action() {
            override fun toString(): String = "ReaderRebooting"
        }

        class WaitForGratuity(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo,
            val mode: GratuityRequestType,
            val maxPercentage: Int,
            val allowCents: Boolean,
            val supportedAccessibilityModes: List<AccessibilityModeType>,
        ) : Action() {
            override fun toString(): String = "WaitForGratuity"
        }

        class SetWrongGratuityValue(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo,
            val mode: GratuityRequestType,
            val error: GratuityValueError,
        ) : Action() {
            override fun toString(): String = "SetWrongGratuityValue"
        }

        class ShowGratuityNotSupported(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo,
            val mode: GratuityRequestType,
        ) : Action() {
            override fun toString(): String = "ShowGratuityNotSupported"
        }

        class Initializing(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo,
        ) : Action() {
            override fun toString(): String = "Initializing"
        }

        class PresentCard(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo,
            val supportedAccessibilityModes: List<AccessibilityModeType>,
        ) : Action() {
            override fun toString(): String = "PresentCard"
        }

        class ConfigureAccessibilityMode(
            val mode: AccessibilityModeType,
            val configurations: List<AccessibilityModeConfig>,
        ) : Action() {
            override fun toString(): String = "ConfigureAccessibilityMode"
        }

        class CardPresented(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo,
            val entryMode: CardEntryMode,
        ) : Action() {
            override fun toString(): String = "CardPresented"
        }

        class SelectPaymentApp(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo,
            val entryMode: CardEntryMode,
            val apps: List<CardPaymentApp>,
        ) : Action() {
            override fun toString(): String = "SelectPaymentApp"
        }

        class PinEntrance(
            val canSkipPin: Boolean,
            val digits: Int,
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo,
        ) : Action() {
            override fun toString(): String = "PinEntrance"
        }

        class WrongPinEntered(
            val canSkipPin: Boolean,
            val lastAttempt: Boolean,
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo,
        ) : Action() {
            override fun toString(): String = "WrongPinEntered"
        }

        class Authorizing(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo,
            val cardEntryMode: CardEntryMode,
        ) : Action() {
            override fun toString(): String = "Authorizing"
        }

        class RequireSignature(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo,
            val cardInfo: CardInfo,
            val merchantIno: MerchantInfo,
        ) : Action() {
            override fun toString(): String = "RequireSignature"
        }

        class UploadingSignature(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo,
        ) : Action() {
            override fun toString(): String = "UploadingSignature"
        }

        class RemoveCard(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo,
        ) : Action() {
            override fun toString(): String = "RemoveCard"
        }

        class Approved(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo,
        ) : Action() {
            override fun toString(): String = "Approved"
        }

        /**
         * readerConnectionType is null when the reader has no known transport.
         */
        class Complete(
            val info: TransactionInfo,
            val cardReaderInfo: SelectedReaderInfo,
            val payload: Transaction.ResultPayload,
            val readerConnectionType: String?,
            val cardEntryMode: CardEntryMode,
        ) : Action() {
            override fun toString(): String = "Complete"
        }

        class Failed(
            val reason: TransactionFailureReason,
            val readerConnectionType: String?,
        ) : Action() {
            override fun toString(): String = "Failed"
        }
    }

    /**
     * Concrete states implementing the PaymentViewModel.State interfaces. Those implementing
     * StateWithTransaction carry the Transaction that mutate sends commands to. Some present
     * themselves as another public state, such as UploadSignature as RequireSignature and
     * CompletingFailedTransaction as Canceling.
     */
    object State {

        class WakingUpReader(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction
        ) : StateWithTransaction, PaymentViewModel.State.WakingUpReader {
            override fun toString() = "WakingUpReader"
        }

        class UpdateFailed(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            val error: UpdateReaderError,
            override val transaction: Transaction
        ) : StateWithTransaction, PaymentViewModel.State.UpdateFailed {
            override fun toString() = "UpdateFailed[${error}]"
        }

        class StartingTransaction(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction
        ) : StateWithTransaction, PaymentViewModel.State.StartingTransaction {
            override fun toString() = "StartingTransaction"

        }

        /**
         * Its gratuity fields are copied into SelectAccessibilityMode and back when the
         * accessibility list is shown and hidden.
         */
        class WaitingForGratuity(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction,
            override val mode: GratuityRequestType,
            override val maxPercentage: Int,
            override val allowCents: Boolean,
            override val supportedAccessibilityModes: List<AccessibilityModeType>
        ) : StateWithTransaction, PaymentViewModel.State.WaitingForGratuity {
            override fun toString() = "WaitingForGratuity"
        }

        class WrongGratuityValue(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction,
            private val mode: GratuityRequestType,
            override val error: GratuityValueError
        ) : StateWithTransaction, PaymentViewModel.State.WrongGratuityValue {
            override fun toString() = "WrongGratuityValue"
        }

        class WaitingForReader(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction
        ) : StateWithTransaction, PaymentViewModel.State.WaitingForReader {
            override fun toString() = "WaitingForReader"
        }

        class WrongPinEntered(
            private val canSkipPinEntrance: Boolean,
            override val lastAttempt: Boolean,
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction
        ) : StateWithTransaction, PaymentViewModel.State.WrongPinEntered {
            override fun toString() = "WrongPinEntered"
        }

        class WaitingCardRemoval(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction
        ) : StateWithTransaction, PaymentViewModel.State.WaitingCardRemoval {
            override fun toString() = "WaitingCardRemoval"
        }

        /**
         * Appears to consumers as RequireSignature, with the same card and merchant info plus the
         * signature that mutate uploads on entry.
         */
        class UploadSignature(
            val signature: Signature,
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val cardInfo: CardInfo,
            override val merchantInfo: MerchantInfo,
            override val transaction: Transaction
        ) : StateWithTransaction, PaymentViewModel.State.RequireSignature {
            override fun toString() = "UploadSignature"
        }

        class UploadingSignature(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction
        ) : StateWithTransaction, PaymentViewModel.State.UploadingSignature {
            override fun toString() = "UploadingSignature"
        }

        /**
         * amount, mode and isPreset come from the SelectGratuity intent and are sent to the
         * transaction on entry.
         */
        class SelectingGratuity(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction,
            val mode: GratuityRequestType,
            val amount: Long,
            val isPreset: Boolean,
        ) : PaymentViewModel.State.SelectingGratuity, PaymentViewModelImpl.StateWithTransaction {
            override fun toString(): String = "SelectingGratuity"
        }

        /**
         * Also a CancelableState, so Cancel is accepted while the installment choice is pending.
         */
        class SelectingInstallment(
            val option: InstallmentOption,
            override val info: TransactionInfo,
            override val transaction: Transaction,
        ) : PaymentViewModel.State, PaymentViewModel.CancelableState, PaymentViewModel.StateWithTransactionInfo,
            PaymentViewModelImpl.StateWithTransaction {
            override fun toString(): String = "SelectingInstallment[${option.cardType}, ${option.installments}]"
        }

        class SelectingPaymentsApp(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            private val cardEntryMode: CardEntryMode,
            val appIndex: Int,
            override val transaction: Transaction,
        ) : PaymentViewModel.State, PaymentViewModel.StateWithReaderInfo, PaymentViewModel.StateWithTransactionInfo,
            PaymentViewModelImpl.StateWithTransaction {
            override fun toString(): String = "SelectingPaymentsApp"
        }

        internal class Approved(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction
        ) : PaymentViewModel.State.Approved, PaymentViewModelImpl.StateWithTransaction {

            override fun toString() = "Approved"
        }

        internal class Authorizing(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val cardEntryMode: CardEntryMode,
            override val transaction: Transaction
        ) : PaymentViewModel.State.Authorizing, PaymentViewModelImpl.StateWithTransaction {

            override fun toString() = "Authorizing"
        }

        /**
         * The purchase info is kept private; afterwards, only the transaction is used.
         */
        internal class BluetoothDisabled(
            private val info: PurchaseInfo,
            override val transaction: Transaction
        ) : PaymentViewModel.State.BluetoothDisabled, PaymentViewModelImpl.StateWithTransaction {

            override fun toString() = "BluetoothDisabled"
        }

        /**
         * Entering it sends Cancel once, and the transaction keeps being observed.
         */
        internal class Canceling(
            override val transaction: Transaction
        ) : PaymentViewModel.State.Canceling, PaymentViewModelImpl.StateWithTransaction {

            override fun toString() = "Canceling"
        }

        internal class CancelingAccessibilityMode(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction
        ) : PaymentViewModel.State, PaymentViewModel.StateWithReaderInfo, PaymentViewModel.StateWithTransactionInfo,
            PaymentViewModelImpl.StateWithTransaction {

            override fun toString() = "CancelingAccessibilityMode"
        }

        internal class CancelingGratuity(
            override val info: TransactionInfo,
            private val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction
        ) : PaymentViewModel.State.CancelingGratuity, PaymentViewModelImpl.StateWithTransaction {

            override fun toString() = "CancelingGratuity"
        }

        internal class CardPresented(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val cardEntryMode: CardEntryMode,
            override val transaction: Transaction
        ) : PaymentViewModel.State.CardPresented, PaymentViewModelImpl.StateWithTransaction {

            override fun toString() = "CardPresented"
        }

        /**
         * Holds the result but no transaction, which ends transaction observation.
         */
        internal class Completed(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val result: Transaction.ResultPayload,
            override val readerConnectionType: String?,
            override val cardEntryMode: CardEntryMode
        ) : PaymentViewModel.State.Completed {

            override fun toString() = "Completed"
        }

        /**
         * Appears to consumers as Canceling while the failed transaction is completed.
         */
        internal class CompletingFailedTransaction(
            override val transaction: Transaction
        ) : PaymentViewModel.State.Canceling, PaymentViewModelImpl.StateWithTransaction {

            override fun toString() = "CompletingFailedTransaction"
        }

        /**
         * configurations holds the action's AccessibilityModeConfig list as an untyped list.
         */
        internal class ConfigureAccessibilityMode(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val mode: AccessibilityModeType,
            override val transaction: Transaction,
            override val configurations: List<*>
        ) : PaymentViewModel.State.ConfigureAccessibilityMode, PaymentViewModelImpl.StateWithTransaction {

            override fun toString() = "ConfigureAccessibilityMode"
        }

        internal class ConfiguringAccessibilityMode(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            private val mode: AccessibilityModeType,
            val configuration: AccessibilityModeConfig,
            override val transaction: Transaction
        ) : PaymentViewModel.State, PaymentViewModel.StateWithReaderInfo, PaymentViewModel.StateWithTransactionInfo,
            PaymentViewModelImpl.StateWithTransaction {

            override fun toString() = "ConfiguringAccessibilityMode"
        }

        internal class ConnectReader(
            override val info: TransactionInfo,
            override val transaction: Transaction,
            override val directPairUri: String?
        ) : PaymentViewModel.State.ConnectReader, PaymentViewModelImpl.StateWithTransaction {

            override fun toString() = "ConnectReader"
        }

        internal class ConnectingToReader(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction,
            override val configuring: Boolean
        ) : PaymentViewModel.State.ConnectingToReader, PaymentViewModelImpl.StateWithTransaction {

            override fun toString() = "ConnectingToReader"
        }

        /**
         * Looks like loading to consumers but holds the transaction, so it is where the
         * transaction observer is first attached.
         */
        internal class ConnectingToTransaction(
            override val transaction: Transaction
        ) : PaymentViewModel.State.Loading, PaymentViewModelImpl.StateWithTransaction {

            override fun toString() = "ConnectingToTransaction"
        }

        /**
         * Carries the Start parameters until the manager reports whether a matching transaction
         * exists.
         */
        internal class ConnectingToTransactionsManager(
            val amount: Long,
            val reference: TransactionReference,
            val tippingConfig: InternalTippingConfiguration?,
            val features: Long
        ) : PaymentViewModel.State.Loading {

            override fun toString() = "ConnectingToTransactionsManager"
        }

        /**
         * Keeps the transaction for CompleteFailedTransaction without implementing
         * StateWithTransaction.
         */
        internal class Failed(
            val transaction : Transaction,
            override val reason: TransactionFailureReason,
            override val readerConnectionType: String?
        ) : PaymentViewModel.State.Failed {

            override fun toString() = "Failed"
        }

        internal class GratuityNotSupported(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction,
            private val mode: GratuityRequestType
        ) : PaymentViewModel.State.GratuityNotSupported, PaymentViewModelImpl.StateWithTransaction {

            override fun toString() = "GratuityNotSupported"
        }

        /**
         * Single shared instance; Start is accepted only here and Stop always returns here.
         */
        internal object Initial : PaymentViewModel.State.Initial {

            override fun toString() = "Initial"
        }

        /**
         * Carries the Start parameters while the payment configuration is awaited.
         */
        internal class LoadingPaymentConfiguration(
            val amount: Long,
            val reference: TransactionReference,
            val tippingConfig: InternalTippingConfiguration?,
            val features: Long
        ) : PaymentViewModel.State.Loading {

            override fun toString() = "LoadingPaymentConfiguration"
        }

        internal class PaymentAppsList(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            val cardEntryMode: CardEntryMode,
            override val apps: List<*>,
            override val transaction: Transaction
        ) : PaymentViewModel.State.PaymentAppsList,
            PaymentViewModelImpl.StateWithTransaction {
            override fun toString() = "PaymentAppsList"
        }

        internal class PinEntrance(
            override val canSkipPinEntrance: Boolean,
            override val digits: Int,
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction
        ) : PaymentViewModel.State.PinEntrance,
            PaymentViewModelImpl.StateWithTransaction {
            override fun toString() = "PinEntrance"
        }

        /**
         * The supported modes are kept so SelectAccessibilityMode can list them and
         * HideAvailableAccessibilityModes can rebuild this state.
         */
        internal class PresentCard(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            internal val supportedAccessibilityModes: List<AccessibilityModeType>,
            override val transaction: Transaction
        ) : PaymentViewModel.State.PresentCard,
            PaymentViewModelImpl.StateWithTransaction {
            override fun toString() = "PresentCard"
            /**
             * Computed once when the state is built; an empty mode list means no accessibility
             * support.
             */
            override val hasAccessibilitySupport: Boolean = supportedAccessibilityModes.isNotEmpty()
        }

        internal class ReaderIsSwitchedOff(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction
        ) : PaymentViewModel.State.ReaderIsSwitchedOff,
            PaymentViewModelImpl.StateWithTransaction {
            override fun toString() = "ReaderIsSwitchedOff"
        }

        internal class ReaderRebooting(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val transaction: Transaction
        ) : PaymentViewModel.State.ReaderRebooting,
            PaymentViewModelImpl.StateWithTransaction {
            override fun toString() = "ReaderRebooting"
        }

        internal class ReaderUpdating(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val progress: Int,
            override val transaction: Transaction
        ) : PaymentViewModel.State.ReaderUpdating,
            PaymentViewModelImpl.StateWithTransaction {
            override fun toString() = "ReaderUpdating[$progress]"
        }

        internal class RequireSignature(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val cardInfo: CardInfo,
            override val merchantInfo: MerchantInfo,
            override val transaction: Transaction
        ) : PaymentViewModel.State.RequireSignature,
            PaymentViewModelImpl.StateWithTransaction {
            override fun toString() = "RequireSignature"
        }

        /**
         * tag identifies the reader that mutate asks the transaction to reserve, and
         * CancelableState allows cancelling during the reservation.
         */
        internal class ReservingReader(
            val tag: String,
            override val info: TransactionInfo,
            override val transaction: Transaction
        ) : PaymentViewModel.State,
            PaymentViewModel.CancelableState,
            PaymentViewModel.StateWithTransactionInfo,
            PaymentViewModelImpl.StateWithTransaction {
            override fun toString() = "ReservingReader[$tag]"
        }

        /**
         * Entered from ConnectingToTransactionsManager, which makes mutate schedule a transaction
         * with these four values.
         */
        internal class Scheduling(
            val amount: Long,
            val reference: TransactionReference,
            val tippingConfig: InternalTippingConfiguration?,
            val features: Long
        ) : PaymentViewModel.State.Loading {
            override fun toString() = "Scheduling"
        }

        /**
         * The three gratuity fields default to null and are set only when the list is opened from
         * WaitingForGratuity.
         */
        internal class SelectAccessibilityMode(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            override val supportedAccessibilityModes: List<AccessibilityModeType>,
            override val transaction: Transaction,
            val mode: GratuityRequestType? = null,
            val maxPercentage: Int? = null,
            val allowCents: Boolean? = null
        ) : PaymentViewModel.State.SelectAccessibilityMode,
            PaymentViewModelImpl.StateWithTransaction {
            override fun toString() = "SelectAccessibilityMode"
        }

        internal class SelectInstallment(
            override val options: List<InstallmentOption>,
            override val info: TransactionInfo,
            override val transaction: Transaction
        ) : PaymentViewModel.State.SelectInstallment,
            PaymentViewModelImpl.StateWithTransaction {
            override fun toString() = "SelectInstallment"
        }

        /**
         * The chosen mode is forwarded on entry, and the transaction's configuration request is
         * accepted only in this state.
         */
        internal class SelectingAccessibilityMode(
            override val info: TransactionInfo,
            override val cardReaderInfo: SelectedReaderInfo,
            val mode: AccessibilityModeType,
            override val transaction: Transaction
        ) : PaymentViewModel.State,
            PaymentViewModel.StateWithReaderInfo,
            PaymentViewModel.StateWithTransactionInfo,
            PaymentViewModelImpl.StateWithTransaction {
            override fun toString() = "SelectingAccessibilityMode"
        }
    }
}
